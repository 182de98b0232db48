/*
 * Function that maps a TopicAdapter to Boolean true when at least one topic is selected, and to
 * false when selectedTopics is empty.
 */
package app.click;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Function;

public final class HasSelectedTopicsFunction implements Function {

    @Override
    public final Object apply(Object obj) {
        AdvancedFeedbackActivity.TopicAdapter topicAdapter = (AdvancedFeedbackActivity.TopicAdapter) obj;
        int flag = AdvancedFeedbackActivity.FLAG;
        return !topicAdapter.selectedTopics.isEmpty();
    }
}
