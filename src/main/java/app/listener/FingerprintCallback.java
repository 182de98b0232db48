/*
 * Receives the outcome of fingerprint verification on the settings screen and keeps the given
 * switch in step with it. Only success checks the switch and stores FingerPrintUnlock as true.
 * Errors and failed attempts uncheck it, and every case ends with a toast.
 */
package app.listener;

import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.controller.AppSettings;
import com.drasavik.main.ui.activity.SettingActivity;
import social.media.downloader.video.picture.saver.R;

/* Callback of the fingerprint verification that turns fingerprint unlock on. */
public final class FingerprintCallback implements app.fingerprint.FingerprintCallback {
    public final SettingActivity activity;
    public final SwitchCompat scw;

    public FingerprintCallback(SettingActivity activity, SwitchCompat scw) {
        this.activity = activity;
        this.scw = scw;
    }

    // On error verification open a toast message to inform the user
    @Override
    public final void onError(int errorCode) {
        // The switch is unchecked first, so it never stays on after an error.
        scw.setChecked(false);
        // Error code 1 gets the long too-many-attempts message; any other code gets the generic
        // failure text.
        if (errorCode == 1) {
            Toast.makeText(activity, R.string.toast_try_too_many_with_fingerprint, Toast.LENGTH_LONG).show();
        } else {
            SettingActivity self = activity;
            Toast.makeText(self, self.getString(R.string.fingerprint_verification_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAuthenticationSucceeded() {
        scw.setChecked(true);
        // The preference is written only here, so a failed or errored attempt leaves its stored
        // value untouched.
        AppSettings.prefs.setBoolean(this.activity, "FingerPrintUnlock", true);
        SettingActivity self = this.activity;
        Toast.makeText(self, self.getString(R.string.fingerprint_verification_is_turned_on),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        scw.setChecked(false);
        SettingActivity self = activity;
        Toast.makeText(self, self.getString(R.string.fingerprint_verification_failed),
                Toast.LENGTH_SHORT).show();
    }
}
