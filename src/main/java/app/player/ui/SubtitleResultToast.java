/*
 * Runs after a subtitle download to tell the user whether the subtitle was also applied, using the
 * view's context for strings and toasts.
 */
package app.player.ui;

import android.view.View;
import android.widget.Toast;

import social.media.downloader.video.picture.saver.R;

import app.module.Logger;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

import analytics.Analytics;

/**
 * Runnable：字幕下载完成后展示结果 Toast。
 * <p>
 * === 行为 ===
 * 1. 已下载并应用：显示成功文案，记录日志并上报事件。
 * 2. 已下载但应用失败：提示需手动应用，并记录日志。
 */
public final class SubtitleResultToast implements Runnable {
    public final SubtitleSearchResultSheetView view;
    public final boolean isSuccess;
    /**
     * Used only in log messages.
     */
    public final String subtitleName;

    public SubtitleResultToast(SubtitleSearchResultSheetView view, boolean isSuccess, String subtitleName) {
        this.view = view;
        this.isSuccess = isSuccess;
        this.subtitleName = subtitleName;
    }

    @Override
    public final void run() {
        Logger log = SubtitleSearchResultSheetView.LOG;

        // Success shows a short toast, logs at info level and sends an analytics event. Failure
        // logs at error level and uses a long toast, so the manual-apply hint stays visible
        // longer.
        if (isSuccess) {
            String msg = view.getContext().getString(R.string.subtitle_download_success);
            log.info(msg + " and applied: " + subtitleName);
            Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();

            Analytics.getInstance().sendEvent("download_online_subtitle_success", null);
        } else {
            String msg = view.getContext().getString(R.string.subtitle_downloaded_but_failed_to_apply_manually);
            log.error(msg + ": " + subtitleName, null);
            Toast.makeText(view.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }
}
