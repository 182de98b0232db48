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
import permission.PermissionHelper;
import playerevents.IntValueEvent;

/**
 * accept needs a player target and onResult a LandingActivity.
 */
public final class PermissionResultListener implements ConsentHelper.ConsentCallback, PermissionHelper.ResultCallback {
    public final Object target;

    public PermissionResultListener(Object obj) {
        this.target = obj;
    }

    @Override // consent.ConsentHelper.ConsentCallback
    public final void accept(Object obj, Object obj2) {
        final io.bidmachine.media3.exoplayer.d_2 player = (io.bidmachine.media3.exoplayer.d_2) this.target;
        final Integer value = (Integer) obj2;
        // Unboxing throws NullPointerException if obj2 is null.
        final int intValue = value;
        player.b0();
        player.T(1, 10, value);
        player.T(2, 10, value);
        player.m.e(21, new IntValueEvent(intValue));
    }

    @Override // permission.PermissionHelper.ResultCallback
    public final void onResult(boolean z) {
        final LandingActivity activity = (LandingActivity) this.target;
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The result is logged as 1 or 0 before it is acted on.
        params.put("result", z ? 1 : 0);
        params.put("scene", "LandingActivity");
        analytics.logEvent("th_perm_req_result_notification", params);

        a9_2.b("request notification permission result, isAllGranted: ", z, LandingActivity.LOG);
        if (z) {
            IntentDispatcher.getInstance(activity.getApplication());
            IntentDispatcher.getInstance(activity.getApplication());
            Application application = activity.getApplication();
            // The toolbar service starts only when permission was granted and "allow_toolbar" is
            // on; it defaults to true when never set.
            if (AppSettings.prefs.getBoolean(application, "allow_toolbar", true)) {
                Intent intent = new Intent(activity.getApplication(), ToolbarService.class);
                IntentDispatcher.getInstance(activity.getApplication()).startServiceSafely(intent, false, new ServiceStartCallback());
            }
        }
        // The landing flow continues whether or not the permission was granted.
        activity.showInterstitialThenMain();
    }
}
