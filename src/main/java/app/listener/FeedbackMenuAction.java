/*
 * Settings menu action that opens the feedback screen when the network is reachable and otherwise
 * shows a long network error toast.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.ui2.SettingItemBinder;
import app.util2.ScreenUtils;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import social.media.downloader.video.picture.saver.R;

public final class FeedbackMenuAction implements SettingItemBinder.ActionCallback {

    public final SettingActivity activity;

    public FeedbackMenuAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Context context = activity;
        // The network is checked on every click, so once a connection is back, the next click goes
        // through.
        if (ScreenUtils.isNetworkAvailable(context)) {
            context.startActivity(new Intent(context, FeedbackActivity.class));
        } else {
            Toast.makeText(context, R.string.msg_network_error, Toast.LENGTH_LONG).show();
        }
    }
}
