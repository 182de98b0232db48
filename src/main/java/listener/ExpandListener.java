package listener;

/**
 * Hears the image select bar (FilterOptionsView): its expand toggle, sort and size spinners and
 * its select-all box.
 */
public interface ExpandListener {
    /** The list under the bar was expanded (true) or collapsed. */
    void setControlsVisible(boolean visible);

    /** A sort type was chosen: 0 detected time, 1 size large to small. */
    void setDisplayMode(int sortType);

    /** A size filter was chosen: 10 all sizes, 11 over 1000 px, 12 over 500 px. */
    void setFilterMode(int sizeFilter);

    /** The select-all box was ticked (true) or cleared. */
    void setAllItemsChecked(boolean checked);
}
