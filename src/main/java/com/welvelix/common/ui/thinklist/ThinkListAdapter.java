package com.welvelix.common.ui.thinklist;

import java.util.List;

/**
 * The rows of a ThinkList; the row at selectedIndex is shown selected (-1: none).
 */
public class ThinkListAdapter {
    public final List<? extends ThinkListItem> items;
    public int selectedIndex = -1;

    public ThinkListAdapter(List<? extends ThinkListItem> items) {
        this.items = items;
    }
}
