/*
 * Handles system back on the rewarded-ad activity. While a callback is registered, back is
 * consumed, so nothing happens until g exists and allows closing. Then g's state is set, e is
 * marked, g is dismissed and the activity finishes, in that order.
 */
package app.backnav;

import android.window.OnBackInvokedCallback;

import com.belrivia.ng.sdk.rewarded.activity.NextGenRewardedActivity;

import app.rewarded.RewardedAdController;

public final class RewardedBackCallback implements OnBackInvokedCallback {

    public final NextGenRewardedActivity activity;

    public RewardedBackCallback(final NextGenRewardedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        final NextGenRewardedActivity activity = this.activity;
        final RewardedAdController g = activity.g;
        if (g != null && g.canClose) {
            g.setState(4);
            activity.e = true;
            activity.g.dismiss();
            activity.finish();
        }
    }
}
