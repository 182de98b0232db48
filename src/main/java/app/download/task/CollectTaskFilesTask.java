/*
 * Turns a list of boxed task ids into content URIs for their stored files and passes the URIs,
 * with the presenter, to AppContext.post inside an h_2 tagged 1. The presenter's taskStore is
 * shared state: it is created here from the presenter view's context when still null, and reused
 * afterwards.
 */
package app.download.task;

import com.mbridge.msdk.config.dynamic.utils.image.h_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.module.AppContext;
import app.module.Logger;
import app.download.DownloadedTaskController;
import app.util2.ScreenUtils;
import app.download.view.DownloadTaskView;

import java.io.File;
import java.util.ArrayList;

public final class CollectTaskFilesTask implements Runnable {
    public final DownloadedListPresenter presenter;
    public final ArrayList taskIds;
    public final DownloadTaskView view;

    public CollectTaskFilesTask(DownloadedListPresenter presenter, ArrayList taskIds, DownloadTaskView view) {
        this.presenter = presenter;
        this.taskIds = taskIds;
        this.view = view;
    }

    @Override
    public final void run() {
        Logger logger = DownloadedListPresenter.LOG;
        ArrayList list = new ArrayList<>();
        ArrayList taskIds = this.taskIds;
        int size = taskIds.size();
        int i = 0;
        DownloadedListPresenter presenter;
        // presenter is re-read on each pass, so after the break it still holds this.presenter for
        // the final post.
        while (true) {
            presenter = this.presenter;
            if (i >= size) {
                break;
            }
            Object obj = taskIds.get(i);
            ++i;
            // Each element must be a Long. Any other type throws ClassCastException, and a null
            // element throws on unboxing.
            long taskId = (Long) obj;
            if (presenter.taskStore == null) {
                presenter.taskStore = DownloadedTaskController.getInstance(((DownloadTaskView) presenter.view).getContext());
            }
            DownloadedTaskData data = presenter.taskStore.database.getTask(taskId);
            // Ids with no stored row are skipped, so the URI list can be shorter than taskIds and
            // positions no longer line up.
            if (data != null) {
                File file = new File(data.filePath);
                // URIs are built with this.view's context, not the context of the presenter's
                // view.
                list.add(ScreenUtils.toUri(view.getContext(), file));
            }
        }
        AppContext.post(new h_2(1, presenter, list));
    }
}
