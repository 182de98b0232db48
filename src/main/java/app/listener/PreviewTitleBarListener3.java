/*
 * Title bar button handler on the video preview screen that passes the activity's taskId to the
 * presenter's onMarkChecked. The id is read at click time, not at construction.
 */
package app.listener;

import android.view.View;

import app.module.Logger;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

public final class PreviewTitleBarListener3 implements TitleBar.ButtonClickListener {
    public final DownloadTaskVideoPreviewActivity activity;

    public PreviewTitleBarListener3(DownloadTaskVideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(View view) {
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        DownloadTaskVideoPreviewActivity activity = this.activity;
        activity.presenterHolder.getPresenter().onMarkChecked(activity.taskId);
    }
}
