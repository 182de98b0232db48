/*
 * Calls the fragment's touch listener to start selecting from the given position, passing the
 * item's selected flag. It does nothing if the fragment is detached or has no touch listener.
 */
package app.ui.dialog;

import app.album.AlbumItem;
import app.selection.ItemTouchListener;

public final class SelectStateRunnable implements Runnable {
    public final AlbumSelectionUpdater updater;
    public final AlbumItem item;
    public final int position;

    public SelectStateRunnable(AlbumSelectionUpdater albumSelectionUpdater, int i, AlbumItem albumItem) {
        this.updater = albumSelectionUpdater;
        this.position = i;
        this.item = albumItem;
    }

    @Override
    public final void run() {
        ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = this.updater.fragment;
        if (!imageVideoSelectDialogFragment.isDetached()) {
            ItemTouchListener itemTouchListener = imageVideoSelectDialogFragment.touchListener;
            if (itemTouchListener != null) {
                itemTouchListener.startSelect(this.position, this.item.selected);
            }
        }
    }
}
