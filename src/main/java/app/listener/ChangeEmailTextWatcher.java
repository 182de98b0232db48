/*
 * Forwards every edit of the field to the activity, which then re-evaluates its confirm button.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.ChangeEmailActivity;

/**
 * The change-email field: each change decides again whether the address can be confirmed.
 */
public final class ChangeEmailTextWatcher implements TextWatcher {
    public final ChangeEmailActivity activity;

    public ChangeEmailTextWatcher(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this callback acts: it runs once the field holds its new text, so the activity checks
     * the whole edited address.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.updateConfirmButton();
    }
}
