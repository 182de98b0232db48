/*
 * Toggles the clicked feedback topic in the adapter's selectedTopics map, keyed by topic name. It
 * then redraws that row and has the activity recompute its submit state.
 */
package app.click;

import android.view.View;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.HashMap;

// 点击切换反馈类型的选中状态
public final class TopicToggleClickListener implements View.OnClickListener {

    public final AdvancedFeedbackActivity.TopicAdapter adapter;

    public final AdvancedFeedbackActivity.TopicHolder holder;

    public final FeedbackTopicInfo topic;

    public TopicToggleClickListener(AdvancedFeedbackActivity.TopicAdapter topicAdapter, AdvancedFeedbackActivity.TopicHolder topicHolder, FeedbackTopicInfo feedbackTopicInfo) {
        this.adapter = topicAdapter;
        this.holder = topicHolder;
        this.topic = feedbackTopicInfo;
    }

    @Override
    public final void onClick(View view) {
        FeedbackTopicInfo topicInfo = this.topic;
        String str = topicInfo.name;
        AdvancedFeedbackActivity.TopicAdapter topicAdapter = this.adapter;
        HashMap hashMap = topicAdapter.selectedTopics;
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // An unbound holder (-1) ignores the click, so the map is never changed without its row
        // being redrawn.
        if (bindingAdapterPosition != -1) {
            // remove returns the old value, so a null result means the name was not selected and
            // gets added; clicking the same topic twice adds it and then removes it. Topics
            // sharing a name share one entry.
            if (hashMap.remove(str) == null) {
                hashMap.put(str, topicInfo);
            }
            topicAdapter.notifyItemChanged(bindingAdapterPosition);
            // The submit state is updated after the map changes, so it reflects the new selection.
            AdvancedFeedbackActivity.updateSubmitState(topicAdapter.activity);
        }
    }
}
