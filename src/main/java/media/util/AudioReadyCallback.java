package media.util;

/** Hears that the audio service is at hand. */
public interface AudioReadyCallback {
    void onReady();
}
