/*
 * Tracks media time as a stored position plus the real time elapsed since startTimeMs, scaled by
 * playback speed, while started is true. When not started, the stored position is returned
 * unchanged.
 */
package app.dispatch2;

import app.media.PlaybackSettings;
import app.util.MediaUtil;
import app.util.TimeSource;

public final class StandaloneMediaClock implements MediaClock {

  public final TimeSource clock;

  public boolean started;
  public long startTimeMs;
  public long positionUs;
  public PlaybackSettings playbackParameters;

  public StandaloneMediaClock(TimeSource clock) {
    this.clock = clock;
    playbackParameters = PlaybackSettings.DEFAULT;
  }

  public void resetPosition(long positionUs) {
    this.positionUs = positionUs;
    // Restarting the elapsed count from now keeps earlier running time from being added on top of
    // the new position.
    if (started) {
      startTimeMs = clock.elapsedRealtime();
    }
  }

  // MediaClock implementation.

  @Override
  public void setPlaybackParameters(PlaybackSettings playbackParameters) {
    // Folds time run at the old speed into positionUs first, so the new speed only scales time
    // from now on.
    if (started) {
      resetPosition(getPositionUs());
    }
    this.playbackParameters = playbackParameters;
  }

  @Override
  public PlaybackSettings getPlaybackParameters() {
    return playbackParameters;
  }

  @Override
  public long getPositionUs() {
    long positionUs = this.positionUs;
    if (started) {
      long elapsedSinceStartMs = clock.elapsedRealtime() - startTimeMs;
      PlaybackSettings localPlaybackParameters = playbackParameters;
      return positionUs +
              (
                      localPlaybackParameters.speed == 1f
                      ? MediaUtil.msToUs(elapsedSinceStartMs)
                      : elapsedSinceStartMs * localPlaybackParameters.scaledUsPerMs
              );
    } else {
      return positionUs;
    }
  }
}
