/*
 * Handles the screenshot button. It sends a click_screenshot analytics event, then walks from the
 * cover's listener through the full-screen controller, its callbacks and the play manager to the
 * current video view. It captures a frame there and hands the bitmap to the play manager's
 * fragment.
 */
package app.player.ui;

import android.graphics.Bitmap;
import android.view.View;

import analytics.Analytics;
import app.module.Logger;
import app.player.VideoPlayerController;
import app.video.ActivityVideoPlayManager;
import app.video.PlayManagerCallbackImpl;
import app.video.FullScreenVideoWidgetController;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

/**
 * 截屏按钮监听器：截取当前视频帧并交给播放管理层处理。
 */
public final class ScreenshotClickListener implements View.OnClickListener {

    public final VideoCoverView videoCoverView;

    public ScreenshotClickListener(VideoCoverView coverView) {
        this.videoCoverView = coverView;
    }

    @Override
    public final void onClick(View v) {
        Logger log = VideoCoverView.LOG;
        // The event is sent on every click, even when no frame ends up being captured.
        Analytics.getInstance().sendEvent("click_screenshot", null);

        VideoCoverView.Listener listener = videoCoverView.listener;
        if (listener == null) {
            return;
        }

        // 封面监听器固定为 FullScreenVideoWidgetController.CoverCallback
        FullScreenVideoWidgetController controller =
            ((FullScreenVideoWidgetController.CoverCallback) listener).outer;
        // The listener, callbacks, playController and video view are each checked for null, and a
        // missing one ends the click without a capture; manager and playCallbacks are used
        // unchecked.
        PlayManagerCallbackImpl callbacks = controller.callbacks;
        if (callbacks != null) {
            ActivityVideoPlayManager manager = callbacks.manager;
            VideoPlayerController playerController = manager.playController;
            if (playerController != null) {
                VideoPlayerApi video = playerController.getVideoView();
                if (video != null) {
                    // captureFrame can return null, as ExoVideoView does when its view has no
                    // size. That null is passed to onScreenshotCaptured unchanged.
                    Bitmap bitmap = video.captureFrame();
                    manager.playCallbacks.fragment.onScreenshotCaptured(bitmap);
                }
            }
        }
    }
}
