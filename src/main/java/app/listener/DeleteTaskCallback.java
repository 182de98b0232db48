/*
 * Title bar click handler for the video preview screen: it shows the delete task dialog and
 * registers a listener for that dialog's result.
 */
package app.listener;

import android.view.View;

import app.ui.dialog.DeleteTaskDialog;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;


/**
 * The delete button of the video preview: it asks to confirm deleting the previewed file.
 */
public final class DeleteTaskCallback implements TitleBar.ButtonClickListener {
    public final Object target;

    public DeleteTaskCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) target;
        DeleteTaskDialog.newInstance(activity).showSafely(activity, "DeleteDownloadingTaskDialogFragment");
        // Registered with the activity as lifecycle owner under the dialog's request key, so
        // DeleteTaskResultListener gets the answer only while the activity is at least started.
        activity.getSupportFragmentManager().setFragmentResultListener("request_key_delete_download_task", activity, new DeleteTaskResultListener(activity));
    }
}
