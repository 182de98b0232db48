package callbacks;

import accelerate.AccelerateListener;

import app.browser.DownloadingListFragment;

/**
 * The downloading list's handler of its accelerate banner: RoutedClickListener reaches the list
 * through owner to open the upgrade screen or the accelerate dialog.
 */
public final class AccelerateClickHandler implements AccelerateListener {
    public final DownloadingListFragment owner;

    public AccelerateClickHandler(DownloadingListFragment owner) {
        this.owner = owner;
    }
}
