/*
 * Connects the feedback screen to storage and sending. Drafts are saved to and read from the
 * "feedback_draft" preference store, and topic options are built from fixed keys whenever a
 * feedback config is present. sendFeedback starts a background FeedbackSender whose result returns
 * through FeedbackCallback, which clears the stored content and tells the view. Each public entry
 * point returns early when no view is attached, and onViewDetached cancels a send in progress.
 */
package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import config.FeedbackConfigManager;
import contract.IFeedbackPresenter;
import contract.IFeedbackView;
import app.feedback.request.FeedbackRequest;
import app.file.FeedbackSender;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.prefs.PreferenceStores;
import app.prefs.PreferenceStore;
import app.util2.FormatUtils;
import app.util2.ScreenUtils;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import social.media.downloader.video.picture.saver.R;

public class FeedbackPresenter extends BasePresenter<IFeedbackView> implements IFeedbackPresenter {

    public static final Logger LOG = new Logger("FeedbackPresenter");

    /**
     * The send in flight, if any. onViewDetached removes its callback before cancelling it, so the
     * sender no longer holds this presenter's callback.
     */
    public FeedbackSender sendTask;

    public final FeedbackCallback callback = new FeedbackCallback();

    @Override
    public final void onViewDetached() {
        if (sendTask != null) {
            sendTask.callback = null;
            sendTask.cancel(true);
            sendTask = null;
        }
    }

    @Override
    public final void sendFeedback(@NonNull FeedbackRequest feedbackData) {
        IFeedbackView view = (IFeedbackView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        // With no network the view is told so, and nothing is sent or cleared.
        if (!ScreenUtils.isNetworkAvailable(context)) {
            view.showNoNetwork();
            return;
        }

        // Empty content skips the send and reports success directly. That still clears the stored
        // draft content and calls the view's onFeedbackResult(true).
        if (TextUtils.isEmpty(feedbackData.content)) {
            LOG.info("feedbackData.content is null, don't send to freshdesk");
            callback.onFeedbackSent(true);
        } else {
            // Each extra is turned into a string, with "null" for null values, and collected into
            // a JSON object appended to the content. For example, extras {a=1} append "\n extra:
            // {"a":"1"}". This changes the request object the caller passed in.
            if (feedbackData.extras != null) {
                BaseBundle extras = feedbackData.extras;
                JSONObject extrasJson = new JSONObject();
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    try {
                        extrasJson.put(key, value == null ? "null" : value.toString());
                    } catch (JSONException e) {
                        FormatUtils.LOG.error(null, e);
                    }
                }
                String content = feedbackData.content + "\n extra: " + extrasJson.toString();
                feedbackData.content = content;
            }

            // The callback is set before execute so that the result has somewhere to go when the
            // task finishes.
            sendTask = new FeedbackSender(context, feedbackData);
            sendTask.callback = callback;
            AsyncTaskHelper.execute(sendTask);
        }
    }

    @Override
    public final @Nullable Pair<String, String> loadDraft() {
        IFeedbackView view = (IFeedbackView) this.view;
        if (view == null) {
            return null;
        }

        // Either part may be null when nothing was saved. The activity applies only the non-empty
        // values.
        String content = DraftStore.prefs.getString(view.getContext(), "content", null);
        String contactMethod = DraftStore.prefs.getString(view.getContext(), "contact_method", null);
        return new Pair<>(content, contactMethod);
    }

    @Override
    public final void saveDraft(@NonNull String content, @NonNull String contactMethod) {
        IFeedbackView view = (IFeedbackView) this.view;
        if (view == null) {
            return;
        }

        // Empty strings are stored as they are, so an empty draft overwrites an earlier non-empty
        // one.
        DraftStore.prefs.putString(view.getContext(), "content", content);
        DraftStore.prefs.putString(view.getContext(), "contact_method", contactMethod);
    }


    @Override
    public final void setTopicSelection(@Nullable String[] topics) {
        IFeedbackView view = (IFeedbackView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        ArrayList<FeedbackTopicInfo> feedbackTypeInfos;
        // Without a loaded config, no topic list is built and updateTypeOptions is never called.
        if (FeedbackConfigManager.getInstance(context).config == null) {
            feedbackTypeInfos = null;
        } else {
            feedbackTypeInfos = new ArrayList<>();
            feedbackTypeInfos.add(new FeedbackTopicInfo("Detect issue",
                    context.getString(R.string.text_issue_type_detect_failed)));
            feedbackTypeInfos.add(new FeedbackTopicInfo("Download Issue",
                    context.getString(R.string.text_issue_type_download_issue)));
            feedbackTypeInfos.add(new FeedbackTopicInfo("Too many ads",
                    context.getString(R.string.text_issue_type_too_many_ads)));
            feedbackTypeInfos.add(new FeedbackTopicInfo("Crash", context.getString(R.string.text_issue_type_crash)));
            feedbackTypeInfos.add(new FeedbackTopicInfo("Suggestion", context.getString(R.string.suggestion)));
            feedbackTypeInfos.add(new FeedbackTopicInfo("Other", context.getString(R.string.other)));
        }
        if (feedbackTypeInfos == null || feedbackTypeInfos.isEmpty()) {
            return;
        }
        int[] selectedZeroBasedTypePositions = null;
        // For each topic key, the position of the option whose key matches it, ignoring case, is
        // stored at that key's index. For example, topics {"crash"} give [3]. A key with no match
        // leaves 0 at its index.
        if (topics != null && topics.length > 0) {
            selectedZeroBasedTypePositions = new int[topics.length];
            int size = feedbackTypeInfos.size();
            for (int i = 0; i < size; i++) {
                FeedbackTopicInfo topicInfo = feedbackTypeInfos.get(i);
                for (int zeroBasedIndex = 0; zeroBasedIndex < topics.length; zeroBasedIndex++) {
                    if (topicInfo.key.equalsIgnoreCase(topics[zeroBasedIndex])) {
                        selectedZeroBasedTypePositions[zeroBasedIndex] = i;
                        break;
                    }
                }
            }
        }
        view.updateTypeOptions(feedbackTypeInfos, selectedZeroBasedTypePositions);
    }

    /**
     * Holds the preference store shared by loadDraft, saveDraft and the send callback.
     */
    public static final class DraftStore {
        public static final PreferenceStore prefs = PreferenceStores.create("feedback_draft");
    }

    public final class FeedbackCallback implements FeedbackSender.Callback {

        @Override
        public final void onFeedbackSent(boolean success) {
            IFeedbackView view = (IFeedbackView) FeedbackPresenter.this.view;
            if (view == null) {
                return;
            }

            Context context = view.getContext();

            // Only the content is cleared, whether the send succeeded or failed; the contact
            // method stays saved for next time. This happens before onFeedbackResult is called.
            DraftStore.prefs.putString(context, "content", null);

            // Invoke Activity result
            view.onFeedbackResult(success);

            if (success) {
                LOG.info("Success to feedback.");
            } else {
                LOG.error("Fail to feedback!", null);
            }
        }

    }

}
