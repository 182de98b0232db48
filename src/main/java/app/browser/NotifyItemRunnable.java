package app.browser;

import app.selection.ItemTouchListener;

public final class NotifyItemRunnable implements Runnable {
    public final DownloadedListFragment.ItemHolder holder;
    public final int position;

    public NotifyItemRunnable(DownloadedListFragment.ItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        DownloadedListFragment fragment = this.holder.owner;
        // Skipped once the fragment is detached. The item is looked up by position when the
        // runnable runs, not when it was posted.
        if (!fragment.isDetached()) {
            ItemTouchListener listener = fragment.touchHelper;
            if (listener != null) {
                listener.setItemState(fragment.adapter.getItem(this.position), false);
            }
        }
    }
}
