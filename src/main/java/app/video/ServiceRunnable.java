package app.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import app.gl.SurfaceViewHolder;
import app.messaging.IntentServiceConnection;
import app.module.Logger;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

/**
 * The kind fixes the target type: 0 a MediaSessionCallback, 1 a SurfaceViewHolder, and any other
 * value an IntentServiceConnection.PendingRequest.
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
                Context context = ((MediaSessionCallback) target).service;
                try {
                    Logger logger = VideoBackgroundPlayService.LOG;
                    VideoPlayerController videoPlayerController = PlayerCache.get().player;
                    if (videoPlayerController != null) {
                        // The player leaves background mode before the background service is
                        // stopped and playback is paused. With no cached player, nothing happens.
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
            case 1:
                SurfaceViewHolder surfaceViewHolder = (SurfaceViewHolder) target;
                Surface surface = surfaceViewHolder.surface;
                // Listeners are told only when a surface existed, and before anything is released.
                if (surface != null) {
                    for (SurfaceViewHolder.SurfaceListener surfaceListener : surfaceViewHolder.listeners) {
                        surfaceListener.onSurfaceDestroyed();
                    }
                }
                SurfaceTexture surfaceTexture = surfaceViewHolder.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both references are cleared, so a later run finds nothing to release again.
                surfaceViewHolder.surfaceTexture = null;
                surfaceViewHolder.surface = null;
                return;
            default:
                IntentServiceConnection.PendingRequest pendingRequest = (IntentServiceConnection.PendingRequest) target;
                String action = pendingRequest.intent.getAction();
                StringBuilder sb = new StringBuilder("Service took too long to process intent: ");
                sb.append(action);
                sb.append(" finishing.");
                Log.w("FirebaseMessaging", sb.toString());
                // On timeout the request completes with a null result. trySetResult leaves a task
                // that has already completed unchanged.
                pendingRequest.taskSource.trySetResult(null);
                return;
        }
    }
}
