/*
 * Receives the outcome of a seek started through the background play service's media session and
 * logs success or failure for the requested position.
 */
package app.video;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

public final class SeekCallback implements SeekResultCallback {
    public final MediaSessionCallback callback;
    public final long position;

    public SeekCallback(MediaSessionCallback mediaSessionCallback, long j) {
        this.callback = mediaSessionCallback;
        this.position = j;
    }

    @Override
    public final void onSeekResult(boolean z) {
        // The service's seekPosition is reset to -1 on both outcomes, before anything is logged.
        this.callback.service.seekPosition = -1L;
        long j = this.position;
        if (z) {
            VideoBackgroundPlayService.LOG.debug("Seek to: " + j + " success");
            return;
        }
        VideoBackgroundPlayService.LOG.error(com.google.android.gms.measurement.internal.a_2.b(j, "Seek to: ", " failed"), null);
    }
}
