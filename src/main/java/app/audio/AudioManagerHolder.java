package app.audio;

import android.media.AudioManager;

/** The system audio service, looked up once. */
public final class AudioManagerHolder {
    public static AudioManager audioManager;

    private AudioManagerHolder() {
    }
}
