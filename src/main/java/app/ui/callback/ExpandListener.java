package app.ui.callback;

/**
 * Hears a selectable list's header: its select-all box and its expand toggle.
 */
public interface ExpandListener {
    void selectAllItems(boolean selectAll);

    void onExpandToggle();
}
