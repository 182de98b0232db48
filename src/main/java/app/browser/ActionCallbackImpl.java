/*
 * Routes the three title-bar actions of the download selection screen to the fragment captured at
 * construction. The second action hands a refresh task to the adapter's own executor. The third
 * clears the selection and redraws the whole list at once on the calling thread.
 */
package app.browser;

import android.annotation.SuppressLint;

import nativead.SelectableNativeAdAdapter;
import app.listener.AdapterRefreshCallback;
import app.ui.widget.TitleBarHelper;
import app.task.TaskRunnable;

public final class ActionCallbackImpl implements TitleBarHelper.TitleBarListener {
    public final DownloadSelectFragment fragment;

    public ActionCallbackImpl(DownloadSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFirstAction() {
        this.fragment.getActivity();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onSecondAction() {
        // The task goes to the adapter's executor, not the calling thread. It gets kind 1 and a
        // callback built around the same adapter, so the task and its callback act on one list.
        SelectableNativeAdAdapter adapter = this.fragment.adapter;
        AdapterRefreshCallback callbackImpl = new AdapterRefreshCallback(adapter);
        adapter.executor.execute(new TaskRunnable(1, adapter, callbackImpl));
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onThirdAction() {
        DownloadSelectFragment fragment = this.fragment;
        // Clearing comes first because the notifyDataSetChanged that follows rebinds every row
        // from the now-empty selection.
        fragment.adapter.clearSelection();
        fragment.adapter.notifyDataSetChanged();
    }
}
