/*
 * Serves two unrelated callers through one host field. As a settings callback it takes the
 * controller from a SubtitleEnabledCallback host and, when the saved record has a subtitle path,
 * tells every non-null page listener that path with success true. As a button listener it treats
 * the host as a DownloadFromAppFragment and opens AppLicenseUpgradeActivity. Each path casts the
 * host without checking, so its type must match the interface being called.
 */
package subtitle2;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.browser.DownloadFromAppFragment;
import app.player.PlayerHolder;
import app.player.PlayerListener;
import app.player.VideoPlayerController;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 字幕设置加载回调
 */
public final class SubtitleSettingsHandler
    implements SubtitleSettingsCallback, BackgroundAudioView.Listener, TitleBar.ButtonClickListener {

    public final Object host; // 宿主对象（SubtitleEnabledCallback 或 DownloadFromAppFragment）

    public SubtitleSettingsHandler(Object host) {
        this.host = host;
    }

    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo settings) {
        // 只在有字幕源的情况下通知 UI，无字幕、加载失败时不通知
        SubtitleController subtitleController = ((SubtitleEnabledCallback) host).controller;
        if (subtitleController.pageHolder == null || settings == null || settings.subtitlePath == null || settings.subtitlePath.isEmpty()) {
            return;
        }
        PlayerHolder holder = subtitleController.pageHolder;
        // 在加载完成后，通知一次 UI：当前字幕源 + 加载结果
        String final_path = settings.subtitlePath;
        // This is always true here, since the earlier return already ruled out a null or empty
        // path.
        boolean success_flag = final_path != null && !final_path.isEmpty();

        CopyOnWriteArrayList<PlayerListener> listeners = holder.player.uiCallbacks;
        if (listeners.isEmpty()) {
            return;
        }

        // A listener that throws is logged and skipped, so the remaining listeners are still
        // notified.
        for (PlayerListener callback : listeners) {
            if (callback == null) {
                continue;
            }
            try {
                callback.onSourceChanged(final_path, success_flag);
            } catch (Exception e) {
                VideoPlayerController.LOG.error("Error in UIPageCallback", e);
            }
        }
    }

    @Override
    public void onButtonClick(View promoView) {
        DownloadFromAppFragment downloadFromAppFragment = (DownloadFromAppFragment) host;
        Intent intent = new Intent(downloadFromAppFragment.getActivity(), AppLicenseUpgradeActivity.class);
        downloadFromAppFragment.startActivity(intent);
    }
}
