/*
 * Handles a tap on a download-selection row: it picks the TaskInfo stored for this row's position
 * in selectedItems and passes it to DownloadSelectionHelper.playOnline. It acts only when the
 * owning holder has a helper and its emptyView is visible.
 */
package app.ui2;

import android.util.SparseArray;
import android.view.View;

import app.download.task2.TaskInfo;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.List;

public final class DownloadItemClickListener implements View.OnClickListener {
    public final VideoSelectAdapter.DownloadSelectAdapter owner;
    public final SparseArray selectedItems;
    public final List items;
    public final int position;

    public DownloadItemClickListener(VideoSelectAdapter.DownloadSelectAdapter downloadSelectAdapter, SparseArray sparseArray, int i, List list) {
        this.owner = downloadSelectAdapter;
        this.selectedItems = sparseArray;
        this.position = i;
        this.items = list;
    }

    @Override
    public final void onClick(View view) {
        VideoSelectAdapter.DownloadSelectAdapter itemHolder = this.owner;
        TaskInfo task = (TaskInfo) this.selectedItems.get(this.position);
        if (task == null) {
            // If nothing is selected at this position, it falls back to the task of the first
            // SelectedItem in the list, so items must not be empty here.
            task = ((ImageAndVideoDownloadSelectPresenter.SelectedItem) this.items.get(0)).taskData;
        }
        DownloadSelectionHelper downloadSelectionHelper = itemHolder.helper;
        // 0 is View.VISIBLE; a hidden or gone emptyView makes the tap do nothing.
        if (downloadSelectionHelper != null && itemHolder.emptyView.getVisibility() == 0) {
            downloadSelectionHelper.playOnline(task);
        }
    }
}
