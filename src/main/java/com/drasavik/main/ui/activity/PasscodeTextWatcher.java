/*
 * Drives the passcode screen from its input field. After each edit it makes the back button opaque
 * or dimmed, shows a too-short message in stage 2, checks a 4-character entry against the stored
 * hash when verifying, and asks the activity to move on at 4 characters in the other modes.
 */
package com.drasavik.main.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.controller.AppSettings;
import lock.LockMode;
import app.controller.LockPinManager;

import social.media.downloader.video.picture.saver.R;

public final class PasscodeTextWatcher implements TextWatcher {
    public final PasscodeLockActivity activity;

    public PasscodeTextWatcher(PasscodeLockActivity passcodeLockActivity) {
        this.activity = passcodeLockActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        PasscodeLockActivity activity = this.activity;
        int length = activity.passcodeInput.getText().toString().length();
        // The back button is fully opaque when there is text and half transparent when the field
        // is empty.
        activity.backButton.setAlpha(length > 0 ? 1.0f : 0.5f);

        boolean done = false;
        // In stage 2, with 1 to 3 characters typed, a too-short message is shown with 4 as its
        // formatted minimum.
        if (activity.stage == 2 && length > 0 && length < 4) {
            String string = activity.getString(R.string.lockpassword_passcode_too_short, new Object[]{4});
            activity.messageText.setTextColor(activity.getColor(R.color.th_text_secondary));
            activity.messageText.setText(string);
            TextView textView = activity.messageText;
            // The message is hidden only if the formatted string is null.
            if (string == null) {
                done = true;
            }
            textView.setVisibility(done ? View.INVISIBLE : View.VISIBLE);
        }

        if (activity.mode == LockMode.Verify && activity.stage == 1 && length == 4) {
            String input = activity.passcodeInput.getText().toString();
            String lockPin = AppSettings.prefs.getString(activity, "LockPin", null);
            // With no stored pin, any 4-character entry passes; otherwise the hash of the input
            // must equal the stored value. On a match the failure count is reset before the
            // activity is told.
            if (lockPin == null || lockPin.equals(LockPinManager.hashString(input))) {
                AppSettings.resetUnlockFailures(activity);
                activity.onPasscodeVerified();
            } else {
                activity.handleFailedAttempt();
            }
        }

        // Setting and changing a passcode move on at 4 characters in every step.
        if (activity.mode != LockMode.Verify && length == 4) {
            activity.handleNext();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
