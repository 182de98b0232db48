/*
 * Review result callback that only shows a toast: a short fixed message on failure and a long
 * message from resources on success.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import review.ExitDialogHelper;

import social.media.downloader.video.picture.saver.R;

public final class InAppReviewToastCallback implements ExitDialogHelper.ReviewCallback {
    public final Activity activity;

    public InAppReviewToastCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
        Toast.makeText(activity, "Play In-App Review failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess() {
        Context context = activity;
        // The success text comes from a string resource, so it follows the device language, unlike
        // the fixed failure text.
        Toast.makeText(context, context.getString(R.string.play_in_app_review_no_dialog_guarantee), Toast.LENGTH_LONG).show();
    }
}
