/*
 * Ad callback for OpenAdsActivity: closing the ad runs the activity's next action, and showing it
 * marks the activity as showing an ad.
 */
package app.ui.listener;

import android.os.Handler;

import com.applovin.impl.zb_2;
import com.drasavik.common.ui.OpenAdsActivity;

import ads.AdManager;

public final class OpenAdsListener implements AdManager.AdCallback {
    public final OpenAdsActivity activity;

    public OpenAdsListener(OpenAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.performNextAction();
    }

    @Override
    public final void onAdShowed() {
        // The Handler posts on the calling thread's looper and runs zb_2 one second later.
        new Handler().postDelayed(new zb_2(activity, 2), 1000);
        activity.isShowingAd = true;
    }
}
