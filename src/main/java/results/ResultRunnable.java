package results;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.module.CustomAsyncTask;

/**
 * A progress dialog's button action: "cancel" stops the dialog's task (the one its host activity
 * keeps under the task id) and tells the listener; both actions close the dialog.
 */
public final class ResultRunnable implements Runnable {
    public final ProgressDialogFragment fragment;
    public final String buttonType;

    public ResultRunnable(ProgressDialogFragment fragment, String buttonType) {
        this.fragment = fragment;
        this.buttonType = buttonType;
    }

    @Override
    public void run() {
        if ("cancel".equals(buttonType)) {
            FragmentActivity activity = fragment.getActivity();
            String taskId = fragment.parameter == null ? null : fragment.parameter.taskId;
            if (taskId != null && activity instanceof ThinkActivity && ((ThinkActivity) activity).getAsyncTasks() != null) {
                CustomAsyncTask<?, ?, ?> task = ((ThinkActivity) activity).getAsyncTasks().get(taskId);
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
            if (fragment.listener != null) {
                fragment.listener.onCancelled();
            }
        }
        fragment.dismissSafely(fragment.getActivity());
    }
}
