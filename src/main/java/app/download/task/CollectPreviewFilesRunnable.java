/*
 * Looks up a downloaded task by id on the calling thread and turns its file into a uri through
 * ScreenUtils.toUri. It then posts a share chooser to the main thread, carrying that uri in a
 * multi-item send intent. If no task matches, the chooser still opens, with an empty stream list.
 */
package app.download.task;

import android.content.Intent;
import android.net.Uri;

import app.download.view.TaskItemView;
import app.module.AppContext;
import app.util2.ScreenUtils;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import java.io.File;
import java.util.ArrayList;

/**
 * The preview's share button: resolves the previewed file to a content uri off the main thread,
 * then offers it to the apps that take files.
 */
public final class CollectPreviewFilesRunnable implements Runnable {
    public final DownloadTaskVideoPreviewPresenter presenter;
    public final long taskId;
    public final TaskItemView view;

    public CollectPreviewFilesRunnable(DownloadTaskVideoPreviewPresenter presenter, long taskId, TaskItemView view) {
        this.presenter = presenter;
        this.taskId = taskId;
        this.view = view;
    }

    @Override
    public final void run() {
        // A list is built because ACTION_SEND_MULTIPLE takes its streams as an ArrayList extra.
        ArrayList<Uri> uris = new ArrayList<>();
        DownloadedTaskData data = presenter.taskManager.database.getTask(taskId);
        if (data != null) {
            uris.add(ScreenUtils.toUri(view.getContext(), new File(data.filePath)));
        }
        // Starting the activity is posted, so only the database read and uri lookup run on the
        // calling thread.
        AppContext.post(() -> {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // The wildcard type lets the chooser offer every app that accepts a sent stream of any
            // kind.
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            view.getContext().startActivity(Intent.createChooser(intent, "Share to"));
        });
    }
}
