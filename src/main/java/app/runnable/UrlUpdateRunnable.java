package app.runnable;

import app.ui.dialog.ImageVideoSelectDialogFragment;

/**
 * Main-thread work of the selection dialog, chosen by kind. 1: the page's detected videos changed,
 * so the video list is loaded again.
 */
public final class UrlUpdateRunnable implements Runnable {
    public final int kind;
    public final ImageVideoSelectDialogFragment fragment;
    public final Object event;

    public UrlUpdateRunnable(int kind, ImageVideoSelectDialogFragment fragment, Object event) {
        this.kind = kind;
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && event != null) {
            fragment.presenterHolder.getPresenter().loadVideoData(fragment.referrerUrl);
        }
    }
}
