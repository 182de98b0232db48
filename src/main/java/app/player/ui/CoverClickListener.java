/*
 * Handles clicks on the video cover by reaching the full-screen controller behind the cover's
 * listener. It passes that controller's host and current item to PlayerUtils.handleCoverClick.
 */
package app.player.ui;

import android.view.View;

import app.util.PlayerUtils;
import app.video.ActivityVideoPlayManager;
import app.video.PlayManagerCallbackImpl;
import app.video.FullScreenVideoWidgetController;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

/**
 * 封面点击监听器：把当前播放信息交给工具类处理。
 */
public final class CoverClickListener implements View.OnClickListener {
    public final VideoCoverView videoCoverView;

    public CoverClickListener(VideoCoverView videoCoverView) {
        this.videoCoverView = videoCoverView;
    }

    @Override
    public final void onClick(View v) {
        VideoCoverView.Listener listener = videoCoverView.listener;
        if (listener != null) {
            // The cast assumes the cover's listener is a
            // FullScreenVideoWidgetController.CoverCallback, and outer gives its enclosing
            // controller; any other Listener type would throw ClassCastException.
            FullScreenVideoWidgetController controller =
                ((FullScreenVideoWidgetController.CoverCallback) listener).outer;
            PlayManagerCallbackImpl callbacks = controller.callbacks;
            // With no listener or no callbacks, the click does nothing.
            if (callbacks != null) {
                PlayerUtils.handleCoverClick(callbacks.getHost(), controller.callbacks.getCurrentItem());
            }
        }
    }
}
