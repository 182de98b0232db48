/*
 * Hands a downloaded file's path to MediaUtils.renameDownloadedFile together with the dialog
 * view's Context and the task id. It also passes a VideoUrlCallback built from the presenter and
 * the same path, so the outcome reaches the presenter through that callback rather than through a
 * return value.
 */
package app.download.task;

import android.content.Context;

import app.download.view.DialogView;

import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;
import com.drasavik.main.ui.presenter.VideoUrlCallback;

import app.media.MediaUtils;

public final class PlayDownloadedTaskRunnable implements Runnable {
    public final DownloadTaskVideoPlayPresenter presenter;
    public final DialogView view;
    public final long taskId;
    public final String path;

    public PlayDownloadedTaskRunnable(DownloadTaskVideoPlayPresenter presenter, DialogView view, long taskId, String path) {
        this.presenter = presenter;
        this.view = view;
        this.taskId = taskId;
        this.path = path;
    }

    @Override
    public final void run() {
        Context context = view.getContext();
        long taskId = this.taskId;
        String it = this.path;
        VideoUrlCallback callback = new VideoUrlCallback(presenter, it);
        MediaUtils.renameDownloadedFile(context, taskId, it, callback);
    }
}
