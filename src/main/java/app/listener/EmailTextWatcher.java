/*
 * Watches the email verification text field and logs each change. After every edit it asks
 * VerifyEmailActivity to refresh its code views; the before-change callback does nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.VerifyEmailActivity;

public final class EmailTextWatcher implements TextWatcher {
    public final VerifyEmailActivity activity;

    public EmailTextWatcher(VerifyEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        VerifyEmailActivity.LOG.debug("onTextChanged");
    }

    @Override
    public final void afterTextChanged(Editable s) {
        VerifyEmailActivity.LOG.debug("afterTextChanged");
        // afterTextChanged runs once the edit has been applied, so updateCodeViews sees the new
        // text.
        this.activity.updateCodeViews();
    }
}
