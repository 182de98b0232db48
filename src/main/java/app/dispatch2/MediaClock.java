package app.dispatch2;

import app.media.PlaybackSettings;

/**
 * A clock that reports a media position and playback parameters.
 */
public interface MediaClock {

  /** Returns the media time in microseconds. */
  long getPositionUs();

  /**
   * Sets the playback parameters.
   *
   * @param playbackParameters The playback parameters to set.
   */
  void setPlaybackParameters(PlaybackSettings playbackParameters);

  /** Returns the active playback parameters. */
  PlaybackSettings getPlaybackParameters();

  /**
   * Whether silences are being skipped. Returns {@code false} unless overridden.
   */
  default boolean isSkippingSilence() {
    // Implementations that never skip silence can rely on this default.
    return false;
  }
}
