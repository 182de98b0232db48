/*
 * Serves two roles, depending on what target is. As a title bar listener, it passes the preview
 * activity's task id to the presenter's primary title action. As a fragment result listener, it
 * forwards the delete progress dialog's cancel and dismiss flags to target.
 */
package app.listener;


import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import app.ui.dialog.DeleteProgressDialogFragment;


import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;




public final class TaskDialogCallback implements TitleBar.ButtonClickListener, FragmentResultListener {
    public final Object target;

    public TaskDialogCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) target;
        activity.presenterHolder.getPresenter().onPrimaryTitleAction(activity.taskId);
    }

    @Override
    public void onFragmentResult(String key, Bundle args) {
        DeleteProgressDialogFragment.Listener listener = (DeleteProgressDialogFragment.Listener) target;
        if (args.getBoolean("is_cancelled", false)) {
            listener.onCancelled();
        }
        // The two flags are checked one after the other, so a bundle with both set calls
        // onCancelled and then onDismiss.
        if (args.getBoolean("is_dismissed", false)) {
            listener.onDismiss();
        }
    }

}
