/*
 * Title-bar button handler on the download-task video preview. It passes the previewed task's id
 * to the presenter's onMarkExport, fetching the presenter from the activity's holder at click
 * time.
 */
package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import app.module.Logger;

public final class PreviewTitleBarListener2 implements TitleBar.ButtonClickListener {
    public final DownloadTaskVideoPreviewActivity activity;

    public PreviewTitleBarListener2(DownloadTaskVideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        DownloadTaskVideoPreviewActivity activity = this.activity;
        activity.presenterHolder.getPresenter().onMarkExport(activity.taskId);
    }
}
