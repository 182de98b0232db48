/*
 * Deferred task that starts selection at one list position through the fragment's touch helper,
 * converting the item position to an adapter position first. It does nothing if the fragment is
 * detached or has no touch helper.
 */
package app.browser;

import app.selection.ItemTouchListener;

public final class NotifyItemRunnable implements Runnable {
    public final DownloadedListFragment owner;
    public final int position;

    public NotifyItemRunnable(DownloadedListFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        DownloadedListFragment fragment = this.owner;
        if (!fragment.isDetached()) {
            ItemTouchListener listener = fragment.touchHelper;
            if (listener != null) {
                listener.startSelect(fragment.adapter.toAdapterPosition(this.position), false);
            }
        }
    }
}
