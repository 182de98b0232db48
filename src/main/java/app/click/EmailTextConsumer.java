/*
 * Consumer that writes a received String into the activity's email field and does nothing else.
 */
package app.click;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Consumer;

public final class EmailTextConsumer implements Consumer {

    public final AdvancedFeedbackActivity activity;

    public EmailTextConsumer(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Any non-String input fails the cast with ClassCastException.
        this.activity.emailEdit.setText((String) obj);
    }
}
