/*
 * Menu action that closes the MoreFragment. When its parent is a DownloadedListFragment, it passes
 * the task's id and the inverse of its favorite flag to the presenter's setBatchItemChecked.
 */
package app.browser;

import android.view.View;

import com.drasavik.main.business.download.model.DownloadedTaskData;

import app.download.view.BatchView;

public final class TaskLockClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment dialog;

    public TaskLockClickListener(DownloadedListFragment.MoreFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DownloadedListFragment.MoreFragment moreFragment = this.dialog;
        moreFragment.dismissAllowingStateLoss();
        if (moreFragment.getParentFragment() instanceof DownloadedListFragment) {
            DownloadedListFragment listFragment = (DownloadedListFragment) moreFragment.getParentFragment();
            DownloadedTaskData taskData = moreFragment.taskData;
            long taskId = taskData.taskId;
            // Example: a task now marked favorite is sent false, and a task not marked is sent
            // true.
            boolean isFavorite = !taskData.isFavorite;

            listFragment.presenterHolder.getPresenter().setBatchItemChecked(taskId, isFavorite);
        }
    }
}
