/*
 * Logs that a back-to-front app open ad was skipped, then opens EmptyHeldActivity. It opens
 * nothing when ActivityHolder already holds an activity.
 */
package app.ads5;

import android.app.Activity;
import android.content.Intent;

import com.velvotra.director.activity.EmptyHeldActivity;

import app.ads3.ActivityHolder;

public final class OpenEmptyActivityTask implements Runnable {
    public final Activity topActivity;

    public OpenEmptyActivityTask(Activity activity) {
        this.topActivity = activity;
    }

    @Override
    public final void run() {
        AdPolicyChecker.LOG.info("onBackToFrontAppOpenAdSkipped, topActivity: " + this.topActivity);
        if (ActivityHolder.getInstance().activity != null) {
            // An activity is already held, nothing to open.
        } else if (this.topActivity != null) {
            // When a top activity is known, the launch starts from it, and
            // overridePendingTransition(0, 0) removes the switch animation.
            Intent intent = new Intent(this.topActivity, EmptyHeldActivity.class);
            this.topActivity.startActivity(intent);
            this.topActivity.overridePendingTransition(0, 0);
        } else {
            // Without an activity, the application context launches the screen, and startActivity
            // from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(AdPolicyChecker.appContext, EmptyHeldActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdPolicyChecker.appContext.startActivity(intent);
        }
    }
}
