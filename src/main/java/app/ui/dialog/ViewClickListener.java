/*
 * Click listener that switches on a type code. Code 0 closes a ChangeAlbumProgressDialog and
 * finishes its activity when that is a DownloadTaskPhotoViewActivity; any other code runs the
 * stored Runnable.
 */
package app.ui.dialog;

import android.view.View;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                // For code 0 the target must be a ChangeAlbumProgressDialog, or this cast throws.
                ChangeAlbumProgressDialog dialog = (ChangeAlbumProgressDialog) this.target;
                dialog.dismiss();
                // The activity is read after dismiss, and the instanceof test also rules out null.
                if (dialog.getActivity() instanceof DownloadTaskPhotoViewActivity) {
                    DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) dialog.getActivity();
                    // The isFinishing check stops finish from being called on an activity that is
                    // already finishing.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
                return;
            default:
                Runnable runnable = (Runnable) this.target;
                runnable.run();
        }
    }
}
