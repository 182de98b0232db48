package app.click;

import android.app.Activity;
import android.view.View;

import app.module.Logger;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.activity.WebViewActivity;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * Action 0 requires a FeedbackActivity; any other value requires a WebViewActivity. A mismatch
 * throws ClassCastException on click.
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
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.activity;
                Logger logger = FeedbackActivity.LOG;
                // Refreshes the feedback views, then hides the keyboard.
                feedbackActivity.updateViews();
                feedbackActivity.hideInputMethod();
                return;
            default:
                Activity webViewActivity = (WebViewActivity) this.activity;
                Logger webViewLogger = WebViewActivity.LOG;
                webViewActivity.finish();
                return;
        }
    }
}
