/*
 * Smoothly scrolls the album picker's list to a fixed position and does nothing once the dialog is
 * detached. Because it touches a RecyclerView, it must run on the UI thread.
 */
package app.ui.dialog;

public final class ScrollToPositionRunnable implements Runnable {
    public final AlbumSelectDialog albumSelectDialog;
    public final int position;

    public ScrollToPositionRunnable(AlbumSelectDialog albumSelectDialog, int i) {
        this.albumSelectDialog = albumSelectDialog;
        this.position = i;
    }

    @Override
    public final void run() {
        if (this.albumSelectDialog.isDetached()) {
            return;
        }
        this.albumSelectDialog.albumList.smoothScrollToPosition(this.position);
    }
}
