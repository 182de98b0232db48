/*
 * Runnable that reloads the list shown in the main screen's Downloaded tab. It walks from the tab
 * fragment to its parent list fragment and then to the currently shown child. If that child is a
 * DownloadedListFragment, it queues a LoadTaskRunnable with the stored timestamp on the shared
 * executor.
 */
package app.listener;

import androidx.fragment.app.Fragment;

import app.browser.DownloadedListFragment;
import app.browser.DownloadedParentListFragment;
import app.browser.DownloadedTabFragment;
import app.browser.LoadTaskRunnable;
import app.download.DownloadedTaskController;
import app.module.AppExecutors;

import com.drasavik.main.ui.activity.MainActivity;

public final class DownloadedTabRefresher implements Runnable {
    public final MainActivity mainActivity;
    public final long timestamp;

    public DownloadedTabRefresher(MainActivity mainActivity, long timestamp) {
        this.mainActivity = mainActivity;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        DownloadedTabFragment downloadedTabFragment = (DownloadedTabFragment) mainActivity.getTabDelegate().fragmentHelper.findFragment("Downloaded");
        // Each lookup can fail when the fragment is not created yet or was removed; the runnable
        // then logs and returns without retrying.
        if (downloadedTabFragment == null) {
            MainActivity.LOG.d("Failed to get DownloadedTabFragment", null);
            return;
        }
        Fragment fragment = downloadedTabFragment.getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
        if (!(fragment instanceof DownloadedParentListFragment)) {
            DownloadedTabFragment.logger.d("Failed to get DownloadedParentListFragment", null);
            return;
        }
        fragment = ((DownloadedParentListFragment) fragment).getCurrentFragment();
        // Any other current child, or none at all, is skipped without a log.
        if (fragment instanceof DownloadedListFragment) {
            DownloadedListFragment downloadedListFragment = (DownloadedListFragment) fragment;
            DownloadedTaskController downloadedTaskController = DownloadedTaskController.getInstance(downloadedListFragment.requireContext());
            // The timestamp given at construction is handed on unchanged.
            LoadTaskRunnable loadTaskRunnable = new LoadTaskRunnable(downloadedListFragment, downloadedTaskController, timestamp);
            AppExecutors.executor.execute(loadTaskRunnable);
        }
    }
}
