/*
 * Handles three unrelated click actions, chosen by an integer code, and casts one shared target to
 * the type each branch expects. Code 0 gathers the feedback form into a FeedbackRequest and hands
 * it to the presenter. Code 1 turns the filter dialog's checkbox selections into a result bundle
 * for the parent fragment manager. Any other code sets point A of an A-B loop view from the video
 * controller's position. The code and target must be paired at construction, and each branch reads
 * and writes its target's fields directly.
 */
package app.click;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.feedback.request.FeedbackRequest;
import contract.IFeedbackPresenter;
import app.module.Logger;
import app.ui.dialog.FilterDialog;
import app.video.FullScreenVideoWidgetController;

import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public MultiActionClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object object = this.target;
        switch (i) {
            case 0:
                // A one-element array that carries the activity's pending summary into the request
                // constructor.
                String[] summary = new String[1];
                FeedbackActivity activity = (FeedbackActivity) object;
                Logger logger = FeedbackActivity.LOG;
                IFeedbackPresenter feedbackSender = activity.presenterDelegate.getPresenter();
                summary[0] = activity.pendingSummary;
                // Content and contact are trimmed, so input made only of whitespace is sent as an
                // empty string.
                String content = activity.contentEditText.getText().toString().trim();
                String contact = activity.contactEditText.getText().toString().trim();
                boolean uploadLogs = activity.uploadLogsCheckBox.isChecked();
                // The rating is truncated to an int: 3.5 stars becomes 3.
                int rating = (int) activity.ratingBar.getRating();
                ArrayList<Uri> attachments = activity.attachments;
                FeedbackParam feedbackParam = activity.feedbackParam;
                // When feedback params are missing, scene, source and extras stay null instead of
                // failing.
                String scene = feedbackParam == null ? null : feedbackParam.scene;
                String source = feedbackParam == null ? null : feedbackParam.source;
                Bundle extras = feedbackParam == null ? null : feedbackParam.extras;
                FeedbackRequest feedbackRequest = new FeedbackRequest(summary);
                feedbackRequest.content = content;
                feedbackRequest.attachments = attachments;
                feedbackRequest.contact = contact;
                feedbackRequest.uploadLogs = uploadLogs;
                feedbackRequest.rating = rating;
                feedbackRequest.scene = scene;
                feedbackRequest.source = source;
                feedbackRequest.extras = extras;
                feedbackSender.sendFeedback(feedbackRequest);
                activity.hideInputMethod();
                return;
            case 1:
                FilterDialog filterDialog = (FilterDialog) object;
                int i2 = FilterDialog.DEFAULT_FILTER_TYPE;
                Bundle bundle = new Bundle();
                String content2 = filterDialog.addLayout.getText();
                // An empty name filter is left out of the bundle rather than stored as an empty
                // string.
                if (!TextUtils.isEmpty(content2)) {
                    bundle.putString("filter_file_name", content2);
                }
                int i3 = 0;
                // Finds the first checked box among the first three children. Positions map to
                // type codes with the first two swapped: index 0 gives 1, index 1 gives 0, and
                // index 2 gives 2. Checked boxes past index 2 are passed over, and when none
                // qualifies, -1 is stored.
                while (true) {
                    if (i3 >= filterDialog.fileTypeFlexbox.getChildCount()) {
                        bundle.putInt("filter_file_type", -1);
                        break;
                    }
                    View checkBox = filterDialog.fileTypeFlexbox.getChildAt(i3);
                    if ((checkBox instanceof CheckBox) && ((CheckBox) checkBox).isChecked()) {
                        if (i3 == 0) {
                            bundle.putInt("filter_file_type", 1);
                            break;
                        } else if (i3 == 1) {
                            bundle.putInt("filter_file_type", 0);
                            break;
                        } else if (i3 == 2) {
                            bundle.putInt("filter_file_type", 2);
                            break;
                        }
                    }
                    i3++;
                }
                int i4 = 0;
                while (true) {
                    // Reached only when no qualifying box is checked, so -1 stands for no status
                    // filter.
                    if (i4 >= filterDialog.checkStatusFlexbox.getChildCount()) {
                        bundle.putInt("filter_check_status", -1);
                        break;
                    }
                    View checkBox2 = filterDialog.checkStatusFlexbox.getChildAt(i4);
                    if ((checkBox2 instanceof CheckBox) && ((CheckBox) checkBox2).isChecked()) {
                        // Status codes follow checkbox position directly: index 0 gives 0 and
                        // index 1 gives 1, while later checked boxes are passed over.
                        if (i4 == 0) {
                            bundle.putInt("filter_check_status", 0);
                            break;
                        } else if (i4 == 1) {
                            bundle.putInt("filter_check_status", 1);
                            break;
                        }
                    }
                    i4++;
                }
                int i5 = 0;
                // Unlike the other groups, sources allow several selections. The list is synced
                // with every checkbox: checked labels not yet present are added and unchecked ones
                // are removed, so it never holds duplicates.
                while (i5 < filterDialog.sourceFlexbox.getChildCount()) {
                    View checkBox3 = filterDialog.sourceFlexbox.getChildAt(i5);
                    if (checkBox3 instanceof CheckBox) {
                        CheckBox checkBox4 = (CheckBox) checkBox3;
                        String string = checkBox4.getText().toString();
                        // The list is created only when a source checkbox exists, so with no
                        // source checkboxes the bundle receives a null list.
                        if (filterDialog.selectedSourceList == null) {
                            filterDialog.selectedSourceList = new ArrayList<>();
                        }
                        if (!checkBox4.isChecked()) {
                            if (!TextUtils.isEmpty(string)) {
                                filterDialog.selectedSourceList.remove(string);
                            }
                        } else if (!TextUtils.isEmpty(string) && !filterDialog.selectedSourceList.contains(string)) {
                            filterDialog.selectedSourceList.add(string);
                        }
                    }
                    i5++;
                }
                bundle.putStringArrayList("filter_source_list_select", filterDialog.selectedSourceList);
                // The result goes out under a fixed request key through the parent fragment
                // manager, and only then does the dialog close.
                filterDialog.getParentFragmentManager().setFragmentResult("RESULT_FILTER_DATA", bundle);
                filterDialog.dismiss();
                return;
            default:
                AbLoopView loopView = (AbLoopView) object;
                AbLoopView.Listener loopListener = loopView.listener;
                // Without a listener nothing is set. The listener must be an
                // FullScreenVideoWidgetController.AbLoopListener or the cast throws.
                if (loopListener != null) {
                    FullScreenVideoWidgetController albumFragment = ((FullScreenVideoWidgetController.AbLoopListener) loopListener).controller;
                    long seekTime = albumFragment.lastSeekTime;
                    // A positive last seek time wins over the current position. For example, with
                    // lastSeekTime 0 and currentPosition 12000, point A becomes 12000.
                    final long parentTime = seekTime > 0 ? seekTime : albumFragment.currentPosition;
                    final AbLoopView abLoopView = loopView;
                    abLoopView.pointA = parentTime;
                    long pointB = abLoopView.pointB;
                    // point B must stay after point A, so it is cleared otherwise
                    if (pointB >= 0 && pointB <= parentTime) {
                        abLoopView.pointB = -1L;
                        Toast.makeText(abLoopView.getContext(), abLoopView.getContext().getString(R.string.ab_loop_time_position_should_not_be_below_a), Toast.LENGTH_SHORT).show();
                    }
                    // Texts and loop state are refreshed once both points are final, and after
                    // that the controller is notified of the change.
                    abLoopView.refreshPointTexts();
                    abLoopView.refreshLoopState();
                    AbLoopView.Listener listener = abLoopView.listener;
                    if (listener != null) {
                        FullScreenVideoWidgetController albumFragment2 = ((FullScreenVideoWidgetController.AbLoopListener) listener).controller;
                        albumFragment2.onAbLoopChanged();
                    }
                    AbLoopView.LOG.info("Set point A: ".concat(abLoopView.formatTime(parentTime)));
                    return;
                }
                return;
        }
    }
}
