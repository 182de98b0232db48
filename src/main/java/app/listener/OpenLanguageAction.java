/*
 * Settings-row action that opens the language picker. onAction starts ChooseLanguageActivity with
 * an explicit intent, using the SettingActivity given at construction as the starting Context.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import app.ui2.SettingItemBinder;

public final class OpenLanguageAction implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public OpenLanguageAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        Context context = this.activity;
        context.startActivity(new Intent(context, ChooseLanguageActivity.class));
    }
}
