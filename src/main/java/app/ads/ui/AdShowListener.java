package app.ads.ui;

import android.app.Activity;

import ads.AdManager;

/**
 * Watches a native ad drawn into a full-screen ad screen. When the ad can't be shown the screen
 * closes, so the user goes on to the next screen.
 */
public final class AdShowListener implements AdManager.AdImpressionCallback {
    public final Activity activity;

    public AdShowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShow() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
