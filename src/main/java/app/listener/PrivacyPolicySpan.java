/*
 * A clickable span in the landing screen's text; tapping it opens PrivacyPolicyActivity.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.PrivacyPolicyActivity;

public final class PrivacyPolicySpan extends ClickableSpan {
    public final LandingActivity activity;

    @Override
    public final void onClick(@NonNull View widget) {
        // The landing activity serves as the context, so the policy screen starts in the same task
        // without FLAG_ACTIVITY_NEW_TASK.
        Context context = (Context) this.activity;
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    public PrivacyPolicySpan(LandingActivity activity) {
        this.activity = activity;
    }
}
