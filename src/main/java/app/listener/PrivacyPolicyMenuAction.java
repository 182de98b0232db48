/*
 * Settings menu action that starts the privacy policy screen from the settings activity on every
 * call, with no checks.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import app.ui2.SettingItemBinder;

import com.drasavik.main.ui.activity.PrivacyPolicyActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class PrivacyPolicyMenuAction implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public PrivacyPolicyMenuAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // The activity is the Context for the explicit Intent, so the new screen starts in the
        // activity's own task.
        Context context = activity;
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }
}
