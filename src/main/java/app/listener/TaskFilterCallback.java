package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

/**
 * The rename button of the video preview: the presenter reads the task, which the preview offers
 * to rename.
 */
public final class TaskFilterCallback implements TitleBar.ButtonClickListener {
    public final Object target;

    public TaskFilterCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) target;
        activity.presenterHolder.getPresenter().onMarkClear(activity.taskId);
    }
}
