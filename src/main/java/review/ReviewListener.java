/*
 * Passes the outcome of a finished Play task to the review callback. A task that did not succeed,
 * whether it failed or was cancelled, goes to onFailure.
 */
package review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** The end of a launched in-app review flow, told to the review callback. */
public final class ReviewListener implements OnCompleteListener {
    public final Activity activity;
    public final ExitDialogHelper.ReviewCallback callback;

    public ReviewListener(Activity activity, ExitDialogHelper.ReviewCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task task) {
        // The task's result is never read; only whether it succeeded matters.
        if (task.isSuccessful()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
