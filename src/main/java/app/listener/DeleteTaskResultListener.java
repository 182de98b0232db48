/*
 * Handles the result that the delete dialog sends. On confirmation, it hands the previewed task's
 * id to the presenter to be marked for removal.
 */
package app.listener;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

/**
 * The delete dialog's answer on the video preview: once confirmed, the previewed file is deleted.
 */
public final class DeleteTaskResultListener implements FragmentResultListener {
    public final DownloadTaskVideoPreviewActivity activity;

    public DeleteTaskResultListener(DownloadTaskVideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // A result that lacks the key reads as false, so it counts as not confirmed and nothing is
        // removed.
        if (result.getBoolean("bundle_key_delete_confirmed", false)) {
            activity.presenterHolder.getPresenter().onMarkRemove(activity.taskId);
        }
    }
}
