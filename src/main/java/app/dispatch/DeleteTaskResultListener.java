package app.dispatch;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.browser.DownloadedListFragment;

import com.drasavik.main.business.download.model.DownloadedTaskData;

/**
 * The delete dialog's answer for one downloaded file, asked from its "more" sheet: once confirmed,
 * the list deletes that task, as its batch delete does for a selection.
 */
public final class DeleteTaskResultListener implements FragmentResultListener {
    public final DownloadedListFragment.MoreFragment moreFragment;
    public final DownloadedTaskData taskData;
    public final DownloadedListFragment listFragment;

    public DeleteTaskResultListener(DownloadedListFragment.MoreFragment moreFragment, DownloadedTaskData taskData, DownloadedListFragment listFragment) {
        this.moreFragment = moreFragment;
        this.taskData = taskData;
        this.listFragment = listFragment;
    }

    @Override
    public void onFragmentResult(String key, Bundle result) {
        // A missing flag counts as not confirmed.
        if (result.getBoolean("bundle_key_delete_confirmed", false)) {
            listFragment.presenterHolder.get().onBatchExport(new long[]{taskData.taskId});
        }
    }
}
