package subtitle2;

/**
 * Interface for getting sync offset asynchronously
 */
public interface SyncOffsetCallback {
    /**
     * In seconds, where positive delays subtitles. 0 when no settings are stored.
     */
    void onOffsetLoaded(float offsetSeconds);
}
