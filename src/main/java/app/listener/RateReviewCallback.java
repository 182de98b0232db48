/*
 * Handles the two outcomes of a review request. Success stores rate_never_show as true in app
 * settings. Failure schedules the rate dialog through RateStartsActivity.showRateDialogDelayed.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

import analytics.Analytics;
import app.controller.AppSettings;
import review.ExitDialogHelper;
import com.drasavik.main.ui.activity.RateStartsActivity;

public final class RateReviewCallback implements ExitDialogHelper.ReviewCallback {
    public final Activity activity;
    public final Context appContext;

    public RateReviewCallback(Activity activity, Context context) {
        this.appContext = context;
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "fail", Analytics.getInstance(), "RateStarPlayReview");
        boolean isFinishing = this.activity.isFinishing();
        Context rootView = this.appContext;
        // A finishing activity's context is swapped for the application context, so the delayed
        // dialog is not tied to a screen that is closing.
        if (isFinishing) {
            rootView = rootView.getApplicationContext();
        }

        RateStartsActivity.showRateDialogDelayed(rootView);
    }

    @Override
    public final void onSuccess() {
        // The preference write uses the application context, so it does not depend on the activity
        // still being alive.
        Context applicationContext = this.appContext.getApplicationContext();
        AppSettings.prefs.setBoolean(applicationContext, "rate_never_show", true);
        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "success", Analytics.getInstance(), "RateStarPlayReview");
    }
}
