/*
 * A long-press listener that starts dragging one displayed toolbar item through the activity's
 * drag touch helper. It reaches the activity through the adapter's click listener target, which
 * must be a CustomToolbarActivity.
 */
package app.cast2;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

public final class ToolbarLongClickListener implements View.OnLongClickListener {
    public final CustomToolbarActivity.DisplayedAdapter host;
    public final CustomToolbarActivity.DisplayedAdapter.DisplayedViewHolder item;

    public ToolbarLongClickListener(CustomToolbarActivity.DisplayedAdapter host, CustomToolbarActivity.DisplayedAdapter.DisplayedViewHolder item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        ((CustomToolbarActivity) host.clickListener.target).dragTouchHelper.startDrag(item);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
