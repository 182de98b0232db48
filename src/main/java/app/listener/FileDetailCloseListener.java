package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;

/**
 * The file detail viewer's exit button: closes the viewer, which hands the selection back as it
 * finishes.
 */
public final class FileDetailCloseListener implements View.OnClickListener {
    public final FileSelectDetailViewActivity activity;

    public FileDetailCloseListener(FileSelectDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
