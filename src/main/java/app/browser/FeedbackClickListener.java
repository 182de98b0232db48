package app.browser;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import io.bidmachine.AdResponse;

import social.media.downloader.video.picture.saver.R;

import app.callback.DownloadCallbacks;
import app.callback.ResultCallback2;
import app.model.TaskHolder;
import app.model.TaskStatus;
import app.module.Logger;
import app.task.TaskStarter;
import app.util2.ScreenUtils;

/**
 * Implements three callbacks, and owner is cast to a different type in each. Call only the method
 * that matches owner's real type.
 */
public final class FeedbackClickListener implements TitleBar.ButtonClickListener, ResultCallback2, DownloadCallbacks.Callback {
    public final Object owner;

    public FeedbackClickListener(Object browserFragment) {
        this.owner = browserFragment;
    }

    @Override
    public void onTaskStatusChanged(long taskId, TaskStatus status) {
        TaskStarter.start(taskId, status, ((TaskHolder) this.owner).task);
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = (BrowserHomeFragment) this.owner;
        Logger logger = BrowserHomeFragment.LOG;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Feedback opens only when a network is available; otherwise a long toast shows. A
            // detached fragment does nothing.
            if (ScreenUtils.isNetworkAvailable(activity)) {
                fragment.startActivity(new Intent(activity, FeedbackActivity.class));
            } else {
                Toast.makeText(activity, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public Object get() {
        String str = "remove - %s";
        return String.format(str, new Object[]{(AdResponse) this.owner});
    }
}
