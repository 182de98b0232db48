/*
 * Ends background playback from the media session. It clears the cached controller's background
 * flag, stops the background play service, pauses playback and posts a state event. All of this
 * runs inside one try, so a failure is logged instead of thrown.
 */
package app.video;

import android.content.Context;
import android.content.Intent;

import app.module.Logger;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

/**
 * The media session's stop (kind 0, the only kind used; the target is a MediaSessionCallback):
 * background play ends and playback pauses.
 */
public final class ServiceRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // The callback's service serves as the Context used to stop that same service.
                Context context = ((MediaSessionCallback) target).service;
                try {
                    Logger logger = VideoBackgroundPlayService.LOG;
                    VideoPlayerController videoPlayerController = PlayerCache.get().player;
                    // With no cached controller, nothing happens, not even the service stop.
                    if (videoPlayerController != null) {
                        // The background flag is cleared before the service is stopped and
                        // playback is paused.
                        videoPlayerController.inBackground = false;
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            applicationContext.stopService(new Intent(applicationContext, VideoBackgroundPlayService.class));
                        }
                        videoPlayerController.pausePlayback(true, false);
                        VideoPlayerController.postStateEvent();
                    }
                    return;
                } catch (Exception e) {
                    VideoBackgroundPlayService.LOG.error("Error in onStop", e);
                    return;
                }
            // Other kinds fall to this empty default and do nothing.
            default:
        }
    }
}
