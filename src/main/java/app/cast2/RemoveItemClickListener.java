/*
 * Removes a toolbar action from the activity's displayed list on click and refreshes both lists.
 * It reaches the activity through the displayed adapter's drag listener.
 */
package app.cast2;

import android.view.View;

import app.model.ToolbarAction;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

import java.util.ArrayList;

/**
 * Click listener for DisplayedAdapter: removes the item from the displayed items
 */
public final class RemoveItemClickListener implements View.OnClickListener {
    public final CustomToolbarActivity.DisplayedAdapter holder;
    public final ToolbarAction item;


    public RemoveItemClickListener(CustomToolbarActivity.DisplayedAdapter displayedAdapter, ToolbarAction item) {
        this.holder = displayedAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CustomToolbarActivity act = (CustomToolbarActivity) holder.dragListener.activity;
        ArrayList<ToolbarAction> list = act.displayedItems;
        // indexOf uses equals and returns -1 when the item is no longer in the list, in which case
        // nothing happens.
        int index = list.indexOf(item);

        if (index >= 0) {
            // The item is removed by index before notifying, so the adapter sees data that already
            // matches the removal at that position.
            list.remove(index);
            act.displayedAdapter.notifyItemRemoved(index);
            act.allItemsAdapter.notifyDataSetChanged();
        }
    }
}
