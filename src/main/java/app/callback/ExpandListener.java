package app.callback;

/** Told by a select bar (SelectableItemLayout) when its select-all box or its expand button is tapped. */
public interface ExpandListener {
    /** The select-all state changed: true when everything is now selected. */
    void onExpandChanged(boolean allSelected);

    /** The list under the bar was expanded or collapsed. */
    void onExpandToggle();
}
