package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;
import app.module.Logger;

/**
 * The details button of the video preview: the presenter reads the task, whose details the
 * preview shows.
 */
public final class PreviewCallbacks implements TitleBar.ButtonClickListener {
    public final Object target;

    public PreviewCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity downloadTaskVideoPreviewActivity = (DownloadTaskVideoPreviewActivity) this.target;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        downloadTaskVideoPreviewActivity.presenterHolder.getPresenter().onMarkToggle(downloadTaskVideoPreviewActivity.taskId);
    }
}
