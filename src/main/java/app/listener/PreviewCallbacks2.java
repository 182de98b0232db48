package app.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;

import app.dispatch.ResponseEvent;
import app.factory.ResponseFactory;
import app.module.Logger;
import app.response.ResponseHandler;
import app.task.TaskHolder;

/**
 * The host type depends on the interface: TaskHolder for responses,
 * DownloadTaskVideoPreviewActivity for title-button clicks.
 */
public final class PreviewCallbacks2 implements TitleBar.ButtonClickListener, ResponseHandler.Listener {
    public final Object host;

    public PreviewCallbacks2(Object host) {
        this.host = host;
    }

    @Override
    public final void onResponse(long id, ResponseEvent event) {
        ResponseFactory.dispatch(id, event, ((TaskHolder) this.host).handle);
    }

    @Override
    public final void onButtonClick(View view) {
        DownloadTaskVideoPreviewActivity activity = (DownloadTaskVideoPreviewActivity) this.host;
        Logger logger = DownloadTaskVideoPreviewActivity.LOG;
        // Removes the task this preview shows, looked up by taskId at click time.
        activity.taskController.getManager().removeTask(activity.taskId);
    }
}
