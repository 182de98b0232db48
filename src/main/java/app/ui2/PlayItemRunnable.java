/*
 * Deferred form of a row's play action: it picks the TaskInfo selected at this position, falling
 * back to the first item's task, and hands it to DownloadSelectionHelper.playOnline. Unlike
 * DownloadItemClickListener it does not check emptyView visibility; TypedClickListener2 calls run
 * with action 0.
 */
package app.ui2;

import android.util.SparseArray;

import app.download.task2.TaskInfo;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.List;

public final class PlayItemRunnable implements Runnable {
    public final VideoSelectAdapter.DownloadSelectAdapter owner;
    public final SparseArray selectedItems;
    public final List items;
    public final int position;

    public PlayItemRunnable(VideoSelectAdapter.DownloadSelectAdapter downloadSelectAdapter, SparseArray sparseArray, int i, List list) {
        this.owner = downloadSelectAdapter;
        this.selectedItems = sparseArray;
        this.position = i;
        this.items = list;
    }

    @Override
    public final void run() {
        VideoSelectAdapter.DownloadSelectAdapter itemHolder = this.owner;
        TaskInfo task = (TaskInfo) this.selectedItems.get(this.position);
        if (task == null) {
            // The fallback reads index 0, so items must not be empty when nothing is selected at
            // this position.
            task = ((ImageAndVideoDownloadSelectPresenter.SelectedItem) this.items.get(0)).taskData;
        }
        DownloadSelectionHelper downloadSelectionHelper = itemHolder.helper;
        // Without a helper on the holder, run does nothing.
        if (downloadSelectionHelper != null) {
            downloadSelectionHelper.playOnline(task);
        }
    }
}
