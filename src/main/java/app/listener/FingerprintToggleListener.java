/*
 * Reacts to the fingerprint unlock switch in settings. Turning it on prompts the user and starts
 * fingerprint verification with a FingerprintCallback. Turning it off writes false to
 * "FingerPrintUnlock" and confirms with a toast.
 */
package app.listener;

import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.ui2.SettingItemBinder;
import app.controller.AppSettings;
import app.controller.FingerprintController;
import com.drasavik.main.ui.activity.SettingActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * The settings screen's fingerprint-unlock switch; owner is the SettingActivity.
 */
public final class FingerprintToggleListener implements SettingItemBinder.CheckedChangeCallback {
    public final Object owner;

    public FingerprintToggleListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(Boolean isChecked, SwitchCompat toggle) {
        // owner must be the SettingActivity; any other type throws ClassCastException here.
        SettingActivity activity = (SettingActivity) owner;
        if (isChecked) {
            Toast.makeText(activity, activity.getString(R.string.please_verify_your_fingerprint), Toast.LENGTH_LONG).show();
            // No preference is written when enabling. The activity and the switch are handed to
            // FingerprintCallback, which receives the verification outcome.
            FingerprintController.getInstance(activity).initFingerprint(new FingerprintCallback(activity, toggle));
            return;
        }
        // Disabling takes effect right away, with no verification step.
        AppSettings.prefs.setBoolean(activity, "FingerPrintUnlock", false);
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_is_turned_off), Toast.LENGTH_LONG).show();
    }
}
