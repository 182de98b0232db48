package dispatch;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsListView;

/** The feedback screen's topic choice: it becomes the topic sent, and the send rules are checked again. */
public final class TypeOptionSelectedListener implements FeedbackTypeOptionsListView.OptionSelectedListener {
    public final FeedbackActivity activity;

    public TypeOptionSelectedListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(FeedbackTopicInfo feedbackTypeInfo) {
        activity.pendingSummary = feedbackTypeInfo.key;
        activity.updateSubmitButton();
        activity.hideInputMethod();
    }
}
