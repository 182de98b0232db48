package app.listener;

import android.view.View;

import app.ui.dialog.BlockedHostWarningDialog;

import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

/**
 * A click, by kind. 0: a tap on the photo viewer's background shows its bars when hidden and hides
 * them when shown. 1: OK closes the blocked-host warning.
 */
public final class MultiActionClickListener4 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionClickListener4(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
                if (activity.controlsVisible) {
                    activity.hideControls();
                } else {
                    activity.showControls();
                }
                return;
            case 1:
                ((BlockedHostWarningDialog) target).dismiss();
                return;
            default:
        }
    }
}
