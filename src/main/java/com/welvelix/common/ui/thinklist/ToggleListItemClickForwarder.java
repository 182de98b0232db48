package com.welvelix.common.ui.thinklist;

/**
 * Ties a row's toggle to the row, so the row's listener hears the toggle.
 */
public final class ToggleListItemClickForwarder implements ThinkToggleButton.ToggleClickListener {
    public final ToggleListItem item;

    public ToggleListItemClickForwarder(ToggleListItem item) {
        this.item = item;
    }

    @Override
    public void onToggled(boolean isOn) {
        if (item.toggleListener != null) {
            item.toggleListener.onToggleChanged(item.getId(), isOn);
        }
    }
}
