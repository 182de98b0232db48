/*
 * Removes one image attachment from the feedback screen when its remove control is clicked. The
 * clicked view's tag gives the URI to drop from the activity's attachments, the bound view leaves
 * the layout, and the add-image button is restored.
 */
package app.click;

import android.net.Uri;
import android.view.View;

import app.module.Logger;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public final class RemoveAttachmentListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final View attachmentView;

    public RemoveAttachmentListener(FeedbackActivity activity, View attachmentView) {
        this.activity = activity;
        this.attachmentView = attachmentView;
    }

    @Override
    public final void onClick(View view) {
        FeedbackActivity feedbackActivity = this.activity;
        Logger logger = FeedbackActivity.LOG;
        Uri attachmentUri = (Uri) view.getTag();
        // A view without a URI tag does nothing.
        if (attachmentUri != null) {
            feedbackActivity.attachments.remove(attachmentUri);
            feedbackActivity.attachImagesLayout.removeView(this.attachmentView);
            feedbackActivity.addPickImageButton();
            feedbackActivity.hideInputMethod();
        }
    }
}
