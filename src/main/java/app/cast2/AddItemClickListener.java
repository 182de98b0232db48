/*
 * Adds a toolbar action to the activity's displayed list on click and refreshes both lists. It
 * reaches the activity through the all-items adapter's listener.
 */
package app.cast2;

import android.view.View;

import app.model.ToolbarAction;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

import java.util.ArrayList;

/**
 * Click listener for AllItemsAdapter: adds the item to the displayed items if it isn't there yet
 */
public final class AddItemClickListener implements View.OnClickListener {
    public final CustomToolbarActivity.AllItemsAdapter holder;
    public final ToolbarAction item;


    public AddItemClickListener(CustomToolbarActivity.AllItemsAdapter allItemsAdapter, ToolbarAction item) {
        this.holder = allItemsAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CustomToolbarActivity act = (CustomToolbarActivity) holder.listener.activity;
        ArrayList<ToolbarAction> list = act.displayedItems;

        // contains uses equals, so clicking an item that is already displayed changes nothing.
        if (!list.contains(item)) {
            list.add(item);
            // The item was just appended, so its position is the last index: a size of 4 after
            // adding means position 3.
            act.displayedAdapter.notifyItemInserted(list.size() - 1);
            act.allItemsAdapter.notifyDataSetChanged();
        }
    }
}
