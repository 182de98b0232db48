/*
 * Title-bar button handler for the browser home page. If the network is available it opens
 * FeedbackActivity from the owning fragment; otherwise it shows a long network-error toast.
 */
package app.browser;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import social.media.downloader.video.picture.saver.R;

import app.util2.ScreenUtils;

/**
 * The feedback button of the browser home page's title bar (owner: BrowserHomeFragment).
 */
public final class FeedbackClickListener implements TitleBar.ButtonClickListener {
    /**
     * Typed as Object but cast to BrowserHomeFragment on each click, so any other owner throws a
     * ClassCastException at that cast.
     */
    public final Object owner;

    public FeedbackClickListener(Object browserFragment) {
        this.owner = browserFragment;
    }

    @Override
    public void onButtonClick(View v) {
        Fragment fragment = (BrowserHomeFragment) this.owner;
        FragmentActivity activity = fragment.getActivity();
        // A fragment with no activity ignores the click, since both the network check and the
        // intent need the activity.
        if (activity != null) {
            if (ScreenUtils.isNetworkAvailable(activity)) {
                fragment.startActivity(new Intent(activity, FeedbackActivity.class));
            } else {
                Toast.makeText(activity, R.string.msg_network_error, Toast.LENGTH_LONG).show();
            }
        }
    }
}
