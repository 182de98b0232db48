package app.listener;

import android.os.Bundle;

import app.controller.AppSettings;
import app.ui.dialog.DarkModeDialog;
import app.ui2.SettingItemBinder;

import com.drasavik.main.ui.activity.SettingActivity;

/** The dark mode row: offers the modes with the stored one checked; the choice comes back as a result. */
public final class DarkModeOptionListener implements SettingItemBinder.ActionCallback {
    public final SettingActivity activity;

    public DarkModeOptionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        DarkModeDialog dialog = new DarkModeDialog();
        Bundle args = new Bundle();
        args.putInt("dark_mode", AppSettings.prefs.getInt(activity, 3, "dark_mode"));
        dialog.setArguments(args);
        activity.getSupportFragmentManager().setFragmentResultListener("request_result", activity,
                new SettingDarkModeListener(activity));
        dialog.showSafely(activity, "ChooseDarkModeDialogFragment");
    }
}
