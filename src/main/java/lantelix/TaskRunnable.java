package lantelix;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskVideoPreviewPresenter;

import app.download.view.TaskItemView;
import app.mvp.BasePresenter;

/**
 * Runs one of several deferred actions chosen by kind: kind 2 hands a downloaded task to the video
 * preview's view. Target and payload must have the types that kind's case casts them to, or run
 * throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                BasePresenter p = (DownloadTaskVideoPreviewPresenter) target;
                DownloadedTaskData data = (DownloadedTaskData) payload;
                TaskItemView view = (TaskItemView) p.view;
                // The presenter may have no attached view by the time this runs; the data is then
                // dropped.
                if (view != null) {
                    view.onItemOpen(data);
                }
                break;
            }
        }
    }
}
