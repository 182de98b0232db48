package contract;

import android.util.Pair;

import app.feedback.request.FeedbackRequest;
import app.mvp.Presenter;

/** What the feedback screen asks of its presenter: sending, the draft, and the topic list. */
public interface IFeedbackPresenter extends Presenter {
    void sendFeedback(FeedbackRequest feedbackData);

    Pair<String, String> loadDraft();

    void saveDraft(String content, String contactMethod);

    void setTopicSelection(String[] topics);
}
