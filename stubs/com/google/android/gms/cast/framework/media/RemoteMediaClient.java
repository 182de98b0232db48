// Stand-in for the Cast framework's RemoteMediaClient (see CastContext): sends load, play, pause,
// seek and stop to the stand-in Cast TV and reports each outcome on the main thread, as the
// served client does; a load is answered once the TV has fetched the media.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.tv.CastTv;

/**
 * Each request runs against the Cast TV inside a Pending that both await and the callback read: a
 * load runs on its own daemon thread, while the others finish before the call returns.
 */
public class RemoteMediaClient {
    public interface MediaChannelResult extends Result {
    }

    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        String url = request.getMediaInfo().getContentId();
        return new Pending(() -> CastTv.get().load(url), true);
    }

    public PendingResult<MediaChannelResult> play() {
        return new Pending(() -> CastTv.get().play(), false);
    }

    public PendingResult<MediaChannelResult> pause() {
        return new Pending(() -> CastTv.get().pause(), false);
    }

    public PendingResult<MediaChannelResult> stop() {
        return new Pending(() -> CastTv.get().stop(), false);
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        return new Pending(() -> CastTv.get().seek(options.getPosition()), false);
    }

    public long getApproximateStreamPosition() {
        return CastTv.get().position();
    }

    public long getStreamDuration() {
        return CastTv.get().durationMs;
    }

    public int getPlayerState() {
        return CastTv.get().playerState;
    }

    public boolean isPlaying() {
        return getPlayerState() == com.google.android.gms.cast.MediaStatus.PLAYER_STATE_PLAYING;
    }

    /** One request's outcome, known at once or, for a load, once the TV answers. */
    private static final class Pending extends PendingResult<MediaChannelResult> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final CountDownLatch done = new CountDownLatch(1);
        private volatile MediaChannelResult result;
        private ResultCallback<? super MediaChannelResult> callback;

        Pending(BooleanSupplier request, boolean slow) {
            if (slow) {
                Thread thread = new Thread(() -> finish(request.getAsBoolean()), "cast-tv-request");
                thread.setDaemon(true);
                thread.start();
            } else {
                finish(request.getAsBoolean());
            }
        }

        private void finish(boolean success) {
            Status status = new Status(success ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR);
            result = () -> status;
            done.countDown();
            main.post(this::deliver);
        }

        private synchronized void deliver() {
            if (callback != null && result != null) {
                ResultCallback<? super MediaChannelResult> target = callback;
                callback = null;
                target.onResult(result);
            }
        }

        @Override
        public MediaChannelResult await() {
            return await(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        }

        /**
         * On timeout or interrupt this returns null, unlike the served result, which then fails
         * with a timeout status.
         */
        @Override
        public MediaChannelResult await(long time, TimeUnit unit) {
            try {
                done.await(time, unit);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result;
        }

        /**
         * Does nothing, and isCanceled stays false, whereas the served result can be canceled.
         */
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public synchronized void setResultCallback(ResultCallback<? super MediaChannelResult> callback) {
            this.callback = callback;
            main.post(this::deliver);
        }

        /**
         * The time limit is ignored, so the callback waits as long as the request takes.
         */
        @Override
        public void setResultCallback(ResultCallback<? super MediaChannelResult> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
