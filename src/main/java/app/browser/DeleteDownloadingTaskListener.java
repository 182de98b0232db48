/*
 * Waits for the delete-confirmation result. On a positive answer it deletes the single task shown
 * in the dialog through the list's presenter, then leaves edit mode and closes the dialog.
 */
package app.browser;

import android.os.Bundle;


/**
 * The delete confirmation of one downloading task: payload is its dialog, owner the list.
 */
public final class DeleteDownloadingTaskListener implements androidx.fragment.app.FragmentResultListener {
    public final Object payload;
    public final Object owner;

    public DeleteDownloadingTaskListener(Object obj, Object obj2) {
        this.payload = obj;
        this.owner = obj2;
    }


    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        DownloadingListFragment.DownloadingTaskDialogFragment downloadingTaskDialogFragment = (DownloadingListFragment.DownloadingTaskDialogFragment) this.payload;
        DownloadingListFragment listFragment = (DownloadingListFragment) this.owner;
        // A missing key counts as not confirmed, so nothing is deleted and the dialog stays open.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            listFragment.presenterHolder.getPresenter().deleteTasks(new long[]{downloadingTaskDialogFragment.task.taskId});
            listFragment.setEditMode(false);
            downloadingTaskDialogFragment.dismiss();
        }
    }
}
