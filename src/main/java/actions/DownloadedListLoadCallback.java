package actions;

import app.download.view.ActionHolder;
import app.download.view.DownloadTaskView;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

/**
 * Hands the downloaded list's loaded cursor to the attached view, with the task to scroll to (-1
 * for none).
 */
public final class DownloadedListLoadCallback implements DownloadedListPresenter.LoadTask.ResultCallback2 {
    public final DownloadedListPresenter presenter;
    public final long taskId;

    public DownloadedListLoadCallback(DownloadedListPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public void onResult(ActionHolder result) {
        DownloadTaskView view = (DownloadTaskView) presenter.view;
        // A load that a newer one replaced is closed, so its older list cannot show over the newer.
        if (view == null || presenter.loadTask.callback != this) {
            if (result != null && result.action != null) {
                result.action.close();
            }
            return;
        }
        view.onDataLoaded(result, taskId);
    }
}
