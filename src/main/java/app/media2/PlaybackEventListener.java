/*
 * Declares the callbacks a playback analytics collector must implement. It extends four listener
 * interfaces and adds renderer, decoder, audio sink, frame, load and bandwidth notifications.
 * Unlike AnalyticsListener, none of these methods has a default body, so every implementation must
 * supply all of them.
 */
package app.media2;

import android.os.Looper;

import androidx.annotation.Nullable;

public interface PlaybackEventListener extends player.PlayerController.PlayerListener, source.TrackSelector, buffer.BandwidthTracker.Listener, drm.SessionEventListener {
    /**
     * trackGroup may be null, so implementations must handle a loaded chunk that has no group.
     */
    void onSourceLoaded(collect.Chunk chunk, @Nullable source.MediaSupplier.TrackGroup trackGroup);
    /**
     * decoderReuse may be null here and in onVideoInputFormatChanged; implementations must not
     * assume a reuse evaluation was made.
     */
    void onAudioInputFormatSet(androidx.media3.common.a_2 format, @Nullable decoder.ReuseEvaluation decoderReuse);
    void onAudioDisabled(decoder.DecoderStats counters);
    void onDecoderReleased(String decoderName);
    void onFrameRendered(long presentationTimeUs, Object frameInfo);
    void onFrameDropCountChanged(int droppedFrames, long totalDurationMs);
    void onAudioSinkError(Exception e);
    void onAudioDecoderReleased(String decoderName);
    void onVideoCodecError(Exception e);
    void onStreamEnded();
    void onDrmError(Exception e);
    void onAudioPositionAdvanced(long timestamp);
    void onAudioDecoderInitialized(String decoderName, long initializationTimestampMs, long initializationDurationMs);
    void onDroppedFrames(int count, long durationMs);
    void onVideoDecoderInitialized(String decoderName, long initializationTimestampMs, long initializationDurationMs);
    void onVideoEnabled(decoder.DecoderStats counters);
    void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    /**
     * Pairs with onAudioInputFormatSet, taking the same two argument types.
     */
    void onVideoInputFormatChanged(androidx.media3.common.a_2 format, @Nullable decoder.ReuseEvaluation decoderReuse);
    void release();
    void onVideoDisabled(decoder.DecoderStats counters);
    void onRendererStateChanged(int rendererIndex, int sampleSize, boolean setIndices);
    void onAudioEnabled(decoder.DecoderStats counters);
    void onAudioInputFormatChanged(audio.AudioTrackConfig format);
    void onPlayerAttached(androidx.media3.exoplayer.c_2 exoPlayer, Looper applicationLooper);
    void onVideoFormatReady(audio.AudioTrackConfig format);
    void onAudioSessionIdChanged(int sessionId);
    void onTimelineChanged(MetricsEventReporter metricsComponent);
}
