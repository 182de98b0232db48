/*
 * Logs the outcome of the notification permission request and, when it was granted and the toolbar
 * setting allows it, starts the toolbar service. In every case it then moves on to the main
 * screen.
 */
package app.listener;

import android.app.Application;
import android.content.Intent;

import com.applovin.impl.a9_2;
import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.ui.activity.LandingActivity;

import java.util.HashMap;

import analytics.Analytics;
import app.controller.AppSettings;
import app.util2.IntentDispatcher;
import app.consent.ConsentHelper;

/**
 * Hears the landing screen's notification permission request (target: the LandingActivity).
 */
public final class PermissionResultListener implements ConsentHelper.ConsentCallback {
    public final Object target;

    public PermissionResultListener(Object obj) {
        this.target = obj;
    }

    @Override // app.consent.ConsentHelper.ConsentCallback
    public final void onResult(boolean z) {
        final LandingActivity activity = (LandingActivity) this.target;
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The result is logged as 1 or 0 rather than as a boolean.
        params.put("result", z ? 1 : 0);
        params.put("scene", "LandingActivity");
        analytics.logEvent("th_perm_req_result_notification", params);

        a9_2.b("request notification permission result, isAllGranted: ", z, LandingActivity.LOG);
        // A denial skips the service start but not the navigation below.
        if (z) {
            IntentDispatcher.getInstance(activity.getApplication());
            IntentDispatcher.getInstance(activity.getApplication());
            Application application = activity.getApplication();
            // The toolbar setting defaults to true, so a user who never changed it gets the
            // service.
            if (AppSettings.prefs.getBoolean(application, "allow_toolbar", true)) {
                Intent intent = new Intent(activity.getApplication(), ToolbarService.class);
                // The start goes through IntentDispatcher.startServiceSafely with a
                // ServiceStartCallback instead of a direct startService call.
                IntentDispatcher.getInstance(activity.getApplication()).startServiceSafely(intent, false, new ServiceStartCallback());
            }
        }
        // Runs after both a grant and a denial, so the landing screen always advances.
        activity.showInterstitialThenMain();
    }
}
