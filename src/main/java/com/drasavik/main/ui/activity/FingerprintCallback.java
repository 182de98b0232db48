/*
 * Handles fingerprint verification results for MainActivity. Every outcome clears the activity's
 * fingerprintVerifying flag and shows a toast. Success also stores FingerPrintUnlock as true in
 * AppSettings.prefs and dismisses the setup dialog that MainActivity.onSearchOpen shows under the
 * same tag.
 */
package com.drasavik.main.ui.activity;

import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.controller.AppSettings;

import social.media.downloader.video.picture.saver.R;

public final class FingerprintCallback implements app.fingerprint.FingerprintCallback {

    private final MainActivity activity;

    public FingerprintCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode) {
        activity.fingerprintVerifying = false;
        // Error code 1 gets its own long toast about too many attempts and returns before the
        // generic failure toast.
        if (errorCode == 1) {
            Toast.makeText(activity, R.string.toast_try_too_many_with_fingerprint, Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationFailed() {
        activity.fingerprintVerifying = false;
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onAuthenticationSucceeded() {
        AppSettings.prefs.putBoolean(activity, "FingerPrintUnlock", true);
        activity.fingerprintVerifying = false;
        Toast.makeText(activity,activity.getString(R.string.fingerprint_verification_is_turned_on), Toast.LENGTH_SHORT).show();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("SetFingerprintVerificationDialogFragment");
        // The instanceof check also covers a missing dialog, because findFragmentByTag then
        // returns null; dismissAllowingStateLoss still works after state has been saved.
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
