/*
 * Closes the email verification screen by finishing its activity, whichever view was clicked.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.VerifyEmailActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final VerifyEmailActivity activity;

    public FinishOnClickListener(VerifyEmailActivity verifyEmailActivity) {
        this.activity = verifyEmailActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
