/*
 * Layout listener that scrolls the activity's scroll view to its end when the watched view's
 * bottom moves up while the email field has focus.
 */
package app.click;

import android.view.View;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class KeyboardLayoutListener implements View.OnLayoutChangeListener {

    public final AdvancedFeedbackActivity activity;

    public KeyboardLayoutListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        // A smaller bottom than before means the view shrank, for example a bottom of 1800
        // becoming 1000. A grown or unchanged view takes the other path, which does nothing
        // further.
        if (i4 < oldBottom) {
            if (advancedFeedbackActivity.emailEdit.isFocused()) {
                // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom.
                advancedFeedbackActivity.scrollView.fullScroll(130);
                return;
            }
            return;
        }
        int flag = AdvancedFeedbackActivity.FLAG;
        advancedFeedbackActivity.getClass();
    }
}
