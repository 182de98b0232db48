/*
 * Shows the save-to-album confirmation for the one task the video preview displays, when its
 * title-bar button is clicked.
 */
package app.listener;

import android.view.View;

import app.browser.DownloadedListFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

/**
 * The video preview's save-to-album button.
 */
public final class PreviewTitleBarListener implements TitleBar.ButtonClickListener {
    public final Object activity;

    /**
     * The field is typed Object, but this constructor accepts only the preview activity, so the
     * cast in onButtonClick holds.
     */
    public PreviewTitleBarListener(DownloadTaskVideoPreviewActivity downloadTaskVideoPreviewActivity) {
        this.activity = downloadTaskVideoPreviewActivity;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) this.activity;
        // The dialog receives a one-element array holding the previewed task id.
        DownloadedListFragment.SyncToAlbumConfirmDialogFragment.newInstance(new long[]{activity.taskId}).showSafely(activity, "SyncToSystemAlbumTipDialogFragment");
    }
}
