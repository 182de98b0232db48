/*
 * Declares what the feedback presenter may call on its screen: a context, a no-network notice, the
 * send result, and topic options with selected positions.
 */
package contract;

import android.content.Context;

import app.mvp.view.BaseView;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.ArrayList;

/** The feedback screen as its presenter sees it. */
public interface IFeedbackView extends BaseView {
    Context getContext();

    void showNoNetwork();

    void onFeedbackResult(boolean success);

    void updateTypeOptions(ArrayList<FeedbackTopicInfo> feedbackTypeInfos, int[] selectedZeroBasedTypePositions);
}
