/*
 * Ad callback used by showHistoryEmpty. When launchAccelerate is true, both onAdLoaded and
 * onAdClosed open AccelerateRemindActivity from the stored activity. When it is false, neither
 * callback does anything.
 */
package app.ui.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;

import ads.AdManager;

public final class AdCloseCallback implements AdManager.AdCallback {
    public final boolean launchAccelerate;
    public final Activity activity;

    public AdCloseCallback(boolean launchAccelerate, FragmentActivity activity) {
        this.launchAccelerate = launchAccelerate;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        if (launchAccelerate) {
            AccelerateRemindActivity.launch(activity);
        }
    }

    @Override
    public final void onAdClosed() {
        if (launchAccelerate) {
            AccelerateRemindActivity.launch(activity);
        }
    }
}
