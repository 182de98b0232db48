/*
 * Toggles an album item's selected flag when its tile is tapped. It then has the adapter redraw
 * that tile's checkbox and, when a selection updater is attached, refreshes the dialog's
 * select-all state.
 */
package app.ui2;

import android.view.View;

import app.album.AlbumItem;
import app.ui.dialog.AlbumSelectionUpdater;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumItem item;
    public final DownloadImageAdapter.ImageViewHolder holder;
    public final int position;
    public final DownloadImageAdapter owner;

    public AlbumClickListener(DownloadImageAdapter adapter, AlbumItem aItem, DownloadImageAdapter.ImageViewHolder viewHolder, int pos) {
        this.item = aItem;
        this.holder = viewHolder;
        this.position = pos;
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the shared AlbumItem, so later rebinds and the select-all logic see
        // the same value.
        this.item.selected = !this.item.selected;

        // The holder and position passed at construction are used as they were when the listener
        // was built.
        owner.updateCheckbox(this.holder, this.position);

        final AlbumSelectionUpdater detectResultListener = this.owner.detectResult;
        if (detectResultListener != null) {
            detectResultListener.updateSelectAllState();
        }
    }
}
