/*
 * Event holding one audio session id; invoking it casts the listener to
 * PlayerInterface.PlayerListener and passes the id to onAudioSessionIdChanged.
 */
package app.dispatch2;

import app.media.PlayerInterface;
import app.util.ListenerRegistry;

public final class AudioSessionIdNotifier implements ListenerRegistry.Event {
  public final int audioSessionId;

  public AudioSessionIdNotifier(int audioSessionId) {
    this.audioSessionId = audioSessionId;
  }

  @Override
  public void invoke(Object listener) {
    ((PlayerInterface.PlayerListener) listener).onAudioSessionIdChanged(audioSessionId);
  }
}
