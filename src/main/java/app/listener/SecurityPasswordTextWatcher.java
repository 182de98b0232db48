/*
 * Text watcher for the passcode input of SetSecurityActivity. After each edit it asks the activity
 * to recompute whether setup can finish; the other callbacks only log or do nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasavik.main.ui.activity.SetSecurityActivity;

public final class SecurityPasswordTextWatcher implements TextWatcher {
    public final SetSecurityActivity activity;

    public SecurityPasswordTextWatcher(SetSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SetSecurityActivity.logger.info("afterTextChanged");
        // Runs after every change, deletions included, so the finish state always reflects the
        // current text.
        activity.updateFinishState();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        SetSecurityActivity.logger.info("onTextChanged");
    }
}
