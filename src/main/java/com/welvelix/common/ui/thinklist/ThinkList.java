/*
 * Lays out an adapter's rows top to bottom; setting an adapter rebuilds the list and gives each
 * row its index and selected state, which the row reports when tapped.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical list of ThinkListItem rows, taken from its adapter in order.
 */
public class ThinkList extends LinearLayout {
    public ThinkListAdapter adapter;

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ThinkListAdapter adapter) {
        this.adapter = adapter;
        // Old rows are removed first, so the same adapter can be set again without adding a row
        // that already has a parent.
        removeAllViews();
        for (int i = 0; i < adapter.items.size(); i++) {
            ThinkListItem item = adapter.items.get(i);
            item.position = i;
            item.setSelected(i == adapter.selectedIndex);
            addView(item);
        }
    }
}
