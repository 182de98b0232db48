package app.callback;

/**
 * Told by the video select bar (SelectableItemLayout) when one of its controls is tapped.
 */
public interface ExpandListener {
    /** The select-all box changed: true when everything is now selected. */
    default void selectAllItems(boolean allSelected) {
    }

    /** The list under the bar was expanded (true) or collapsed. */
    default void onExpandChanged(boolean expanded) {
    }

    /** The bar's feedback (play tips) button was tapped. */
    default void onExpandToggle() {
    }
}
