/*
 * Handles the three title-bar actions of the downloading list fragment. The first leaves edit
 * mode. The second queues a refresh task on the adapter's executor. The third clears the adapter's
 * selection and redraws the list. Every action reaches the adapter through the one stored fragment
 * reference.
 */
package app.browser;

import android.annotation.SuppressLint;

import java.util.Objects;

import app.listener.AdapterRefreshCallback;
import app.task.TaskRunnable;
import app.ui.widget.TitleBarHelper;
import nativead.SelectableNativeAdAdapter;

public final class AdapterRefreshListener implements TitleBarHelper.TitleBarListener {
    public final DownloadingListFragment fragment;

    public AdapterRefreshListener(DownloadingListFragment downloadingListFragment) {
        this.fragment = downloadingListFragment;
    }

    @Override
    public final void onFirstAction() {
        this.fragment.setEditMode(false);
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onSecondAction() {
        SelectableNativeAdAdapter selectableNativeAdAdapter = this.fragment.adapter;
        // Throws a NullPointerException at this point if the fragment has no adapter yet, before
        // any task is queued.
        Objects.requireNonNull(selectableNativeAdAdapter);
        AdapterRefreshCallback adapterRefreshCallback = new AdapterRefreshCallback(selectableNativeAdAdapter);
        // The work runs on the adapter's own executor, not on the calling thread. The callback is
        // built with the same adapter that the task gets.
        selectableNativeAdAdapter.executor.execute(new TaskRunnable(1, selectableNativeAdAdapter, adapterRefreshCallback));
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onThirdAction() {
        DownloadingListFragment downloadingListFragment = this.fragment;
        downloadingListFragment.adapter.clearSelection();
        // notifyDataSetChanged redraws every row, so each row that clearSelection unmarked is
        // shown as unselected.
        downloadingListFragment.adapter.notifyDataSetChanged();
    }
}
