/*
 * Empties the passcode field of PasscodeLockActivity when the view is long-pressed.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

/**
 * Clears passcode input on long press.
 */
public final class ClearTextLongClickListener implements View.OnLongClickListener {

    private final PasscodeLockActivity activity;

    public ClearTextLongClickListener(PasscodeLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.activity.passcodeInput.setText(null);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
