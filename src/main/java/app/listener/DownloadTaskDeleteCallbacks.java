/*
 * Title-bar delete handler for the photo viewer. It shows the delete-task dialog, then registers a
 * fragment result listener that carries the task id of the page shown at that moment.
 */
package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

import app.ui.dialog.DeleteTaskDialog;

/**
 * The delete button of the photo viewer: it asks to confirm deleting the shown file.
 */
public final class DownloadTaskDeleteCallbacks implements TitleBar.ButtonClickListener {
    public final Object owner;

    public DownloadTaskDeleteCallbacks(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) owner;
        DownloadTaskPhotoViewActivity.PhotoPagerAdapter adapter = activity.adapter;
        // Without an adapter there is no current task, so no dialog is shown.
        if (adapter == null) {
            return;
        }
        // The id is read at tap time, so the listener holds the task that was shown then, even if
        // the page changes while the dialog is open.
        long id = adapter.getCurrentTaskId();
        DeleteTaskDialog.newInstance(activity).show(activity.getSupportFragmentManager(), "DeleteDownloadingTaskDialogFragment");
        // Registering under the same request key replaces an earlier listener for that key, so
        // repeated taps leave one listener with the latest id. The listener is tied to the
        // activity's lifecycle.
        activity.getSupportFragmentManager().setFragmentResultListener("request_key_delete_download_task", activity, new DeleteConfirmListener(activity, id));
    }
}
