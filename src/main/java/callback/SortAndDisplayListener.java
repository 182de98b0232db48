package callback;

/**
 * A screen whose list can be shown in several display modes, told the mode a dialog picked.
 */
public interface SortAndDisplayListener {
    void setDisplayMode(int displayMode);
}
