/*
 * Opens the security setup screen from settings and tells it which recovery way already exists.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.controller.AppSettings;
import app.ui2.SettingItemBinder;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.SettingActivity;

/* Callback for the settings item that resets the security way. */
public final class SecurityWayCallback implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public SecurityWayCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Context context = this.activity;
        Intent intent = new Intent(context, SetSecurityActivity.class);
        // A stored safety email wins and sends security_way 2. Otherwise a stored security
        // question sends 1. With neither, no extra is added and the screen falls back to its own
        // default.
        if (!TextUtils.isEmpty(AppSettings.getSafetyEmail(context))) {
            intent.putExtra("security_way", 2);
        } else if (!TextUtils.isEmpty(AppSettings.getSecurityQuestionInfo(context))) {
            intent.putExtra("security_way", 1);
        }

        context.startActivity(intent);
    }
}
