package app.cast2;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

/** Carries the toolbar editor to the rows of its toolbar, which move and remove actions in it. */
public final class ItemMoveCallback {
    public final CustomToolbarActivity activity;

    public ItemMoveCallback(CustomToolbarActivity activity) {
        this.activity = activity;
    }
}
