package app.listener;

import android.content.Context;

import androidx.activity.result.ActivityResult;

import analytics.Analytics;
import app.module.Logger;
import androidx.activity.result.ActivityResultCallback;
import app.ui.AppUiHelpers;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;

/**
 * The set-as-default screen's answer from the system's default-apps or browser-role page; owner is
 * the SetAsDefaultActivity.
 */
public final class DefaultBrowserCallback implements ActivityResultCallback {
    public final Object owner;

    public DefaultBrowserCallback(Object owner) {
        this.owner = owner;
    }

    // Closes the screen once the app has become the default browser
    @Override
    public final void onActivityResult(Object obj) {
        SetAsDefaultActivity self = (SetAsDefaultActivity) this.owner;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger logger = SetAsDefaultActivity.LOG;
        self.getClass();
        Logger logger2 = SetAsDefaultActivity.LOG;
        Context context = self;
        // The result code is ignored; only the isDefaultBrowser check decides. On success the
        // event is logged and the screen finishes before the debug line.
        if (AppUiHelpers.isDefaultBrowser(context)) {
            Analytics.getInstance().logEvent("set_default_browser_success", null);
            self.finish();
            logger2.debug("Default browser granted");
        } else {
            logger2.debug("Default browser not granted");
        }
    }
}
