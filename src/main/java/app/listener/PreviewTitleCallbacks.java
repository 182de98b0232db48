/*
 * Serves two roles, depending on what host is. As a title-bar listener on a
 * DownloadTaskVideoPreviewActivity, it sends the task id to the presenter's onMarkMove. As a
 * Mapper over a TaskHolder, it returns each TaskInfo unchanged.
 */
package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import app.function.Mapper;
import app.module.Logger;
import app.download.task2.TaskHolder;
import app.download.task2.TaskInfo;

public final class PreviewTitleCallbacks implements TitleBar.ButtonClickListener, Mapper {
    public final Object host;

    public PreviewTitleCallbacks(Object host) {
        this.host = host;
    }

    @Override
    public final void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) this.host;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        activity.presenterHolder.getPresenter().onMarkMove(activity.taskId);
    }

    @Override
    public final Object apply(Object obj) {
        TaskHolder holder = (TaskHolder) this.host;
        TaskInfo info = (TaskInfo) obj;
        holder.getClass();
        return info;
    }
}
