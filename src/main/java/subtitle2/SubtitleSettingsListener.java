/*
 * Reports the saved subtitle path to page listeners as not loaded; SubtitleEnabledCallback uses it
 * after subtitles are switched off. Only a SubtitleEnabledCallback host, together with a page
 * holder and a non-empty saved path, leads to a notification. A host from the two-argument
 * constructor makes onSettingsLoaded do nothing, and that constructor does not keep its second
 * argument.
 */
package subtitle2;

import com.mbridge.msdk.advanced.manager.e_2;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import app.player.PlayerHolder;
import app.player.PlayerListener;
import app.player.VideoPlayerController;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 字幕设置加载回调
 */
public final class SubtitleSettingsListener implements SubtitleSettingsCallback {

    public final Object host; // 宿主对象（SubtitleEnabledCallback 或 CastImagePresenter）

    public SubtitleSettingsListener(CastImagePresenter presenter, e_2 adManager) {
        this.host = presenter;
    }

    public SubtitleSettingsListener(SubtitleEnabledCallback subtitleEnabledCallback) {
        this.host = subtitleEnabledCallback;
    }

    /**
     * 关闭字幕时的回调
     */
    @Override
    public void onSettingsLoaded(SubtitleSettingsInfo settings) {
        // 只在有字幕源的情况下通知 UI，无字幕、加载失败时不通知
        if (!(host instanceof SubtitleEnabledCallback)) {
            return;
        }
        // The instanceof test above guarantees this cast holds.
        SubtitleController subtitleController = ((SubtitleEnabledCallback) host).controller;
        if (subtitleController.pageHolder == null || settings == null || settings.subtitlePath == null || settings.subtitlePath.isEmpty()) {
            return;
        }
        PlayerHolder holder = subtitleController.pageHolder;
        // 通知 UI：当前字幕源，加载结果为 false
        String final_path = settings.subtitlePath;

        CopyOnWriteArrayList<PlayerListener> listeners = holder.player.uiCallbacks;
        if (listeners.isEmpty()) {
            return;
        }

        for (PlayerListener callback : listeners) {
            if (callback == null) {
                continue;
            }
            try {
                // success is always false here, so listeners learn the saved source without
                // treating it as loaded.
                callback.onSourceChanged(final_path, false);
            } catch (Exception e) {
                VideoPlayerController.LOG.error("Error in UIPageCallback", e);
            }
        }
    }


}
