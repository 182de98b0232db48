/*
 * Receives a picked email as a String, writes it into the activity's email field and then calls
 * submitFeedback.
 */
package app.click;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Consumer;

public final class ContactEmailConsumer implements Consumer {

    public final AdvancedFeedbackActivity activity;

    public ContactEmailConsumer(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void accept(Object obj) {
        AdvancedFeedbackActivity advancedFeedbackActivity = this.activity;
        // The text is set first, so it is already in the field when submitFeedback runs.
        // Non-String input throws ClassCastException.
        advancedFeedbackActivity.emailEdit.setText((String) obj);
        advancedFeedbackActivity.submitFeedback();
    }
}
