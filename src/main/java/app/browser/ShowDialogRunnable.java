/*
 * Deferred task that refreshes the album red-dot status on the parent list fragment held by the
 * tab listener, skipped if that fragment is detached.
 */
package app.browser;

public final class ShowDialogRunnable implements Runnable {
    public final TabSelectionListener holder;

    public ShowDialogRunnable(TabSelectionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DownloadedParentListFragment fragment = this.holder.fragment;
        if (!fragment.isDetached()) {
            fragment.refreshAlbumRedDotStatus();
        }
    }
}
