package app.callback;

/**
 * Told by a select bar (SelectableItemLayout for videos, FilterOptionsView for images) when one of
 * its controls is tapped. Each screen handles the controls its bar shows.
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

    /** The image sort order was chosen. */
    default void onSortTypeChanged(int sortType) {
    }

    /** The image size filter was chosen. */
    default void onSizeFilterChanged(int sizeFilter) {
    }
}
