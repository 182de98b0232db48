/*
 * Calls the FrameMetadataListener delegate first and then d_2.e with the same four arguments; if
 * the delegate throws, e is not called. The constructor's second parameter becomes the delegate.
 */
package app.dispatch2;

import android.media.MediaFormat;

import androidx.media3.exoplayer.d_2;

import app.video.FrameMetadataListener;

/** Forwards video frame metadata to two listeners. */
public final class VideoFrameListenerPair implements FrameMetadataListener {
    public final d_2 frameListener;
    public final FrameMetadataListener delegateFrameListener;

    /** Creates a new instance. */
    public VideoFrameListenerPair(d_2 frameListener, FrameMetadataListener mediaPeriodId) {
        this.frameListener = frameListener;
        this.delegateFrameListener = mediaPeriodId;
    }

    @Override
    public void onFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, androidx.media3.common.a_2 format, MediaFormat mediaFormat) {
        delegateFrameListener.onFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format, mediaFormat);

        frameListener.e(presentationTimeUs, releaseTimeNs, format, mediaFormat);
    }

}
