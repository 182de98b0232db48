/*
 * Builds and shows a non-cancelable alert for a cast error code, choosing title and message
 * strings by code. It also sets the activity's dialogShowing flag, which ErrorDialogClickListener
 * clears when OK is tapped.
 */
package app.cast2;

import android.app.AlertDialog;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import social.media.downloader.video.picture.saver.R;

/**
 * Task to display the cast error dialog for an error code
 */
public final class CastErrorDialogTask implements Runnable {
    public final CastWebVideoActivity activity;
    public final int errorCode;
    public final boolean online;

    /**
     * online matters only for codes outside the three listed, where it picks between two
     * descriptions.
     */
    public CastErrorDialogTask(CastWebVideoActivity activity, int errorCode, boolean online) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.online = online;
    }

    @Override
    public void run() {
        // Set first, and it stays true until the OK button's listener resets it.
        activity.dialogShowing = true;

        String title;
        String description;

        // 1001 = aborted, 1002 = network, 1003 = decode
        switch (errorCode) {
            case 1001:
                title = activity.getString(R.string.cast_error_title_aborted);
                description = activity.getString(R.string.cast_error_desc_aborted);
                break;
            case 1002:
                title = activity.getString(R.string.cast_error_title_network);
                description = activity.getString(R.string.cast_error_desc_network);
                break;
            case 1003:
                title = activity.getString(R.string.cast_error_title_decode);
                description = activity.getString(R.string.cast_error_desc_decode);
                break;
            // Any code other than 1001, 1002 and 1003, such as 1004 or 0, lands here and gets the
            // unknown title.
            default:
                title = activity.getString(R.string.cast_error_title_unknown);
                description = online
                    ? activity.getString(R.string.cast_error_desc_unknown_online)
                    : activity.getString(R.string.cast_error_desc_unknown);
                break;
        }

        CastWebVideoActivity.logger.d("showOptimizedErrorDialog: errorCode=" + errorCode +
            ", title=" + title + ", description=" + description, null);

        // Because the dialog is not cancelable, a back press or an outside touch does not close
        // it. The OK button is the exit, and it runs ErrorDialogClickListener to clear
        // dialogShowing.
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setCancelable(false)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(android.R.string.ok, new ErrorDialogClickListener(activity))
            .create();

        // The owner is set before show, so getOwnerActivity returns this activity from the
        // dialog's first display.
        dialog.setOwnerActivity(activity);
        dialog.show();

        CastWebVideoActivity.logger.c("showOptimizedErrorDialog: dialog shown");
    }
}
