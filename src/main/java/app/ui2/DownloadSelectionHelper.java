/*
 * Holds the selection and playback actions for VideoSelectAdapter. toggleSelection keeps the
 * adapter's position-keyed selectedItems and its selectedUrls set in step, reports the new count
 * to the selection listener and rebinds just that row. playOnline opens PreviewOnlineVideoActivity
 * from the album dialog fragment, using the task's URL or its title.
 */
package app.ui2;

import android.text.TextUtils;
import android.util.SparseArray;

import app.controller.ThumbnailHelper;
import app.dispatch2.SelectionListener;
import app.download.task2.TaskInfo;
import app.ui.dialog.AlbumSelectionHolder;
import app.ui.dialog.ImageVideoSelectDialogFragment;

import com.drasavik.main.ui.activity.PreviewOnlineVideoActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class DownloadSelectionHelper {
    public final VideoSelectAdapter adapter;

    public DownloadSelectionHelper(VideoSelectAdapter videoSelectAdapter) {
        this.adapter = videoSelectAdapter;
    }

    public final void toggleSelection(ImageAndVideoDownloadSelectPresenter.SelectedItem selectedItem, int i) {
        TaskInfo task = selectedItem.taskData;
        VideoSelectAdapter videoSelectAdapter = this.adapter;
        // Marks the adapter's restoreSelection flag on every toggle, before any selection state
        // changes.
        videoSelectAdapter.restoreSelection = true;
        SparseArray sparseArray = videoSelectAdapter.selectedItems;
        TaskInfo existing = (TaskInfo) sparseArray.get(i);
        // Toggles by URL. An empty slot, or a slot holding a different URL, is replaced and the
        // old URL is dropped from selectedUrls. The same URL clears the slot. For example, a row
        // holding URL a tapped with URL b ends up holding b, with a removed from the set and b
        // added.
        if (existing == null || !existing.url.equals(task.url)) {
            if (existing != null) {
                videoSelectAdapter.selectedUrls.remove(existing.url);
            }
            sparseArray.put(i, task);
            videoSelectAdapter.selectedUrls.add(task.url);
        } else {
            sparseArray.remove(i);
            videoSelectAdapter.selectedUrls.remove(task.url);
        }
        SelectionListener selectionListener = videoSelectAdapter.selectChangeListener;
        if (selectionListener != null) {
            // Passes the selected count and the total number of groups, for example 2 of 5.
            selectionListener.updateSelection(sparseArray.size(), videoSelectAdapter.groups.size());
        }
        // The SELECTION_PAYLOAD payload lets the adapter do a partial rebind of this row instead
        // of a full one.
        videoSelectAdapter.notifyItemChanged(i, VideoSelectAdapter.SELECTION_PAYLOAD);
    }

    public final void playOnline(TaskInfo task) {
        // With no selectionHolder attached, the call does nothing.
        AlbumSelectionHolder holder = this.adapter.selectionHolder;
        if (holder != null) {
            ImageVideoSelectDialogFragment imageVideoSelectDialogFragment = holder.fragment;
            if (task == null || task.url == null) {
                ImageVideoSelectDialogFragment.LOG.debug("downloadResult is null or downloadResult.url is null");
                return;
            }
            ImageVideoSelectDialogFragment.LOG.debug("Play online, url: " + task.url);
            String str = task.url;
            // The title replaces the URL only when both savePath and title are non-empty;
            // otherwise the URL is passed.
            if (!TextUtils.isEmpty(task.savePath) && !TextUtils.isEmpty(task.title)) {
                str = task.title;
            }
            PreviewOnlineVideoActivity.start(imageVideoSelectDialogFragment.getActivity(), str, task.localPath, task.errorMessage, task.tag, ThumbnailHelper.buildExtras(task.detail, task.paused), imageVideoSelectDialogFragment.isGuideMode);
        }
    }
}
