/*
 * Updates the downloaded list's sort banner for a sort type, then saves the fragment's state. Sort
 * type 0 hides the banner. Any other value shows it with text built from the label that
 * AppUiHelpers.getSortLabel returns. Every step is skipped once the fragment is no longer added.
 */
package app.browser;

import android.content.Context;
import android.view.View;

import social.media.downloader.video.picture.saver.R;

import app.module.Logger;
import app.ui.AppUiHelpers;

public final class SortLabelUpdater implements Runnable {
    public final DownloadedListFragment fragment;
    public final int sortType;

    public SortLabelUpdater(DownloadedListFragment downloadedListFragment, int i) {
        this.fragment = downloadedListFragment;
        this.sortType = i;
    }

    @Override
    public final void run() {
        Logger logger = DownloadedListFragment.LOG;
        DownloadedListFragment downloadedListFragment = this.fragment;
        if (downloadedListFragment.isAdded()) {
            View view = downloadedListFragment.sortAlertLayout;
            // Without the banner view only the banner step is skipped, and state can still be
            // saved below.
            if (view != null) {
                int i = this.sortType;
                if (i != 0) {
                    view.setVisibility(View.VISIBLE);
                    Context context = downloadedListFragment.getContext();
                    // Without a context the banner becomes visible, but its text is left as it
                    // was.
                    if (context != null) {
                        downloadedListFragment.sortAlertText.setText(downloadedListFragment.getString(R.string.sorting_by, AppUiHelpers.getSortLabel(i, context)));
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            // State is saved only while the fragment is active, after the banner has been updated.
            if (!downloadedListFragment.isInactive()) {
                downloadedListFragment.saveState();
            }
        }
    }
}
