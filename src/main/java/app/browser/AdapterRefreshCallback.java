/*
 * Routes the three title-bar actions of the downloaded list's edit mode to the owning
 * DownloadedListFragment. The first action leaves edit mode. The second queues a TaskRunnable
 * (code 1, the adapter, and a SettingsCallbackHandler for the fragment) on the adapter's executor,
 * so the work runs there rather than on the calling thread. The third clears the selection.
 */
package app.browser;

import android.annotation.SuppressLint;

import app.listener.SettingsCallbackHandler;
import nativead.SelectableNativeAdAdapter;
import app.task.TaskRunnable;
import app.ui.widget.TitleBarHelper;

public final class AdapterRefreshCallback implements TitleBarHelper.TitleBarListener {
    public final DownloadedListFragment owner;

    public AdapterRefreshCallback(DownloadedListFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onFirstAction() {
        owner.setEditMode(false);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onSecondAction() {
        DownloadedListFragment fragment = owner;
        SelectableNativeAdAdapter adapter = fragment.adapter;
        SettingsCallbackHandler onComplete = new SettingsCallbackHandler(fragment);
        adapter.executor.execute(new TaskRunnable(1, adapter, onComplete));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onThirdAction() {
        DownloadedListFragment fragment = owner;
        fragment.adapter.clearSelection();
        // A full redraw is used because clearing the selection can change items at any position.
        fragment.adapter.notifyDataSetChanged();
    }
}
