/*
 * Function that maps a FeedbackTopicInfo to its name field; any other input throws
 * ClassCastException in the cast.
 */
package app.click;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.function.Function;

public final class TopicNameFunction implements Function {

    @Override
    public final Object apply(Object obj) {
        FeedbackTopicInfo info = (FeedbackTopicInfo) obj;
        int flag = AdvancedFeedbackActivity.FLAG;
        return info.name;
    }
}
