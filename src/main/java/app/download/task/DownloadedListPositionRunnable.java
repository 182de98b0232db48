/*
 * Finds where a downloaded task sits in the list adapter and posts a NotifyDownloadedItemRunnable
 * with that adapter position and the task id to the UI thread. Every cursor row is first copied
 * into a list. The list is then searched in order for the task id, and the found index is
 * converted with toAdapterPosition.
 */
package app.download.task;

import download.cursor.DownloadedTaskCursor;
import app.module.AppContext;
import app.module.Logger;
import app.ui2.DownloadListAdapter;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

public final class DownloadedListPositionRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final DownloadListAdapter adapter;
    public final long taskId;

    public DownloadedListPositionRunnable(DownloadedListPresenter presenter, DownloadListAdapter adapter, long taskId) {
        this.presenter = presenter;
        this.adapter = adapter;
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DownloadedListPresenter.LOG;
        DownloadListAdapter adapter = this.adapter;
        // A null adapter ends the run with no work.
        if (adapter != null) {
            ArrayList list = new ArrayList<>();
            DownloadedTaskCursor cursor = adapter.cursor;
            // A null or empty cursor leaves the list empty, so the search ends with position -1
            // and nothing is posted.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(adapter.cursor.getDownloadedTaskData());
                } while (cursor.moveToNext());
            }
            int index = 0;
            long taskId;
            int position;
            while (true) {
                int size = list.size();
                taskId = this.taskId;
                if (index >= size) {
                    position = -1;
                    break;
                }
                if (((DownloadedTaskData) list.get(index)).taskId == taskId) {
                    // The first row whose taskId matches wins, and its list index is mapped by the
                    // adapter before use.
                    position = adapter.toAdapterPosition(index);
                    break;
                }
                index++;
            }
            // A task that isn't found (-1), or a negative mapped position, posts nothing.
            if (position < 0) {
                return;
            }
            AppContext.runOnUiThread(new NotifyDownloadedItemRunnable(presenter, position, taskId));
            return;
        }
    }
}
