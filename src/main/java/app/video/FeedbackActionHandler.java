/*
 * Shared handler for three unrelated callbacks; the target's type depends on which one it was
 * registered as. It is a DownloadedSelectPresenter for load results, a PlayerActions for the
 * sleep-timer sheet closing, and a DownloadedParentListFragment for the title bar button. A
 * callback fired with any other target type throws ClassCastException.
 */
package app.video;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.browser.DownloadedParentListFragment;
import app.download.view.ActionHolder;
import app.download.view.LinkView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.DownloadedSelectPresenter;

import app.util2.ScreenUtils;
import social.media.downloader.video.picture.saver.R;

public final class FeedbackActionHandler implements app.player.ui.TimerSheetView.TimerSheetCallback, TitleBar.ButtonClickListener, DownloadedListPresenter.LoadTask.ResultCallback2 {
    public final Object target;
    
    public FeedbackActionHandler(Object target) {
        this.target = target;
    }
    
    
    @Override
    public void onResult(ActionHolder item) {
        LinkView linkView = (LinkView)((DownloadedSelectPresenter)target).view;
        // With no view attached, the result is dropped.
        if (linkView == null) {
            return;
        } 
        linkView.openLink(item);
    }

    @Override
    public void onSheetDismissed() {
        FullScreenVideoWidgetController controller = ((PlayerActions)target).player;
        controller.refreshSleepTimerButton();
        // The sheet reference is cleared after the timer button is refreshed, and hidden
        // controllers are shown again.
        controller.sleepTimerSheet = null;
        if (!controller.controllerVisible) {
            controller.showControllers();
        }
    }

    @Override
    public void onButtonClick(View view) {
        DownloadedParentListFragment parentListFragment = (DownloadedParentListFragment)target;
        FragmentActivity activity = parentListFragment.getActivity();
        // A detached fragment has no activity, so the click is ignored.
        if (activity == null) {
            return;
        }
        // Without a network connection, a long toast is shown instead of opening the feedback
        // screen.
        if (!ScreenUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            return;
        }
        parentListFragment.startActivity(new Intent(activity, FeedbackActivity.class));
    }
    
}
