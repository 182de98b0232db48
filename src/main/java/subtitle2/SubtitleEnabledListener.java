package subtitle2;

/**
 * Told on the main thread whether the enabled flag of a video's subtitle settings was saved.
 */
public interface SubtitleEnabledListener {
    void onEnabledStateSaved(boolean success);
}
