/*
 * Handles a fragment result for deleting a downloaded file. The activity's presenter is asked to
 * remove the item's task id only when the bundle holds "bundle_key_delete_confirmed" as true. A
 * missing key counts as not confirmed, and the request key is never checked.
 */
package app.zenriza;

import android.os.Bundle;


import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.module.Logger;

public final class DeleteConfirmListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadTaskVideoPlayerActivity activity;
    public final DownloadedTaskData item;

    public DeleteConfirmListener(DownloadTaskVideoPlayerActivity activity, DownloadedTaskData item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        Logger logger = DownloadTaskVideoPlayerActivity.LOG;
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            activity.presenterHolder.getPresenter().onFileRemoved(item.taskId);
        }
    }
}
