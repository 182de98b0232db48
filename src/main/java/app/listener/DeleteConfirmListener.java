/*
 * Fragment-result listener bound to one task id. On a confirmed result it hands that id to the
 * photo viewer's presenter through onCompletedPlay.
 */
package app.listener;

import android.os.Bundle;

import app.module.Logger;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

/* Deletes the task once the result carries bundle_key_delete_confirmed. */
public final class DeleteConfirmListener implements androidx.fragment.app.FragmentResultListener {
    public final long taskId;
    public final DownloadTaskPhotoViewActivity activity;

    public DeleteConfirmListener(DownloadTaskPhotoViewActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void onFragmentResult(String s, Bundle bundle) {
        Logger logger = DownloadTaskPhotoViewActivity.LOG;
        // The request key is not checked. A missing flag reads as false, so nothing happens.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            activity.presenterHolder.getPresenter().onCompletedPlay(taskId);
        }
    }
}
