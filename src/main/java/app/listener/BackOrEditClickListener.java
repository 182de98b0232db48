/*
 * Click handler that holds a target and an int selector. The switch has only a default branch, so
 * every selector value finishes the target.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;

import app.module.Logger;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

/**
 * The photo viewer's back button: it finishes the DownloadTaskPhotoViewActivity it was made for.
 */
public final class BackOrEditClickListener implements android.view.View.OnClickListener {

    public final KeyEvent.Callback target;
    public final int sParam;

    public BackOrEditClickListener(KeyEvent.Callback target, int sParam) {
        this.sParam = sParam;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = sParam;
        KeyEvent.Callback placeholder = target;
        switch (i) {
            default: {
                // The cast throws ClassCastException if the target is anything other than a
                // DownloadTaskPhotoViewActivity, since no selector value leads elsewhere.
                DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) placeholder;
                Logger logger = DownloadTaskPhotoViewActivity.LOG;
                activity.finish();
                break;
            }
        }
    }
}
