package adcallback;

import android.app.Activity;

import com.welvelix.thvideoplayer.ui.activity.CastImageActivity;

import ads.AdManager;

/** Closes a cast screen once the interstitial shown on leaving it is gone, or could not show. */
public final class AdCallbackWrapper implements AdManager.AdCallback {
    public final Activity activity;

    public AdCallbackWrapper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        close();
    }

    @Override
    public void onAdFailedToShow() {
        close();
    }

    private void close() {
        if (activity instanceof CastImageActivity) {
            ((CastImageActivity) activity).closeActivity();
        } else {
            activity.finish();
        }
    }
}
