/*
 * Handles the result of the in-app review flow. On failure it opens the app's own star rating
 * screen through the result launcher. On success it stores rate_never_show as true, sends a
 * success event and runs the given action on the UI thread.
 */
package app.listener;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;

import app.controller.AppSettings;

import com.drasavik.main.ui.activity.RateStartsActivity;

import java.util.HashMap;

import androidx.activity.result.ActivityResultLauncher;

import review.ExitDialogHelper;

public final class RateResultHandler implements ExitDialogHelper.ReviewCallback {
    public final Activity activity;
    public final com.applovin.impl.communicator.b_2 successAction;
    public final ActivityResultLauncher<Intent> launcher;

    public RateResultHandler(Activity activity, com.applovin.impl.communicator.b_2 successAction, ActivityResultLauncher<Intent> launcher) {
        this.activity = activity;
        this.successAction = successAction;
        this.launcher = launcher;
    }

    @Override
    public final void onFailure() {
        com.bykv.vk.openvk.preload.geckox.c.j_2.c("result", "fail", Analytics.getInstance(), "RateStarPlayReview");
        Activity activity = this.activity;
        // Both branches stop before starting UI work when the activity is finishing, but the
        // analytics call above still runs.
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, RateStartsActivity.class);
        launcher.launch(intent, null);
    }

    @Override
    public final void onSuccess() {
        // The flag is written before the finishing check, so it is kept even when the action is
        // skipped.
        AppSettings.prefs.putBoolean(activity, "rate_never_show", true);
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("result", "success");
        analytics.sendEvent("RateStarPlayReview", hashMap);
        Activity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(successAction);
    }
}
