/*
 * Decides, after each duration query, whether the cast device is ready. A positive duration counts
 * as ready and starts playback through PlayResultCallback. A null or zero duration sends control
 * back to waitForPlayback, which polls again or times out.
 */
package cast.control;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.listener.PlayResultCallback;

import app.video.LocalVideoCastCallback;

import cast.ResultCallback2;

public final class MediaDurationCallback implements ResultCallback2<Long> {
    public final CastController controller;
    public final long startTime;
    public final LocalVideoCastCallback callback;

    public MediaDurationCallback(CastController controller, long startTime, LocalVideoCastCallback callback) {
        this.controller = controller;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onResult(@Nullable Long duration) {
        // Measured from the original startTime, so it grows across rounds; it is used only in the
        // log here, while waitForPlayback enforces the 7000 ms limit.
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        CastController.log.info("playNetworkVideo: checking media duration, duration=" + duration + "ms, elapsed=" + elapsed + "ms");
        // A null duration and a duration of 0 are both treated as not loaded yet.
        if (duration != null && duration > 0L) {
            CastController.log.info("playNetworkVideo: media duration available (" + duration + "ms), video ready, calling play()");
            CastController.log.info("playNetworkVideo: video confirmed ready, calling play()");
            controller.lastUpdateTime = SystemClock.elapsedRealtime();
            controller.castDevice.play(new PlayResultCallback(callback));
        } else {
            CastController.log.info("playNetworkVideo: media duration not available yet, continue waiting");
            controller.waitForPlayback(callback, startTime);
        }
    }

}
