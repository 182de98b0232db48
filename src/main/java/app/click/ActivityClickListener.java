package app.click;

import android.app.Activity;
import android.view.View;

import app.module.Logger;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Action 0 requires a FeedbackActivity: its add-image tile opens the gallery.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final ThemedBaseActivity activity;

    public ActivityClickListener(ThemedBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
            default:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.activity;
                Logger logger = FeedbackActivity.LOG;
                // Opens the gallery for a screenshot to attach, then hides the keyboard.
                feedbackActivity.updateViews();
                feedbackActivity.hideInputMethod();
                return;
        }
    }
}
