package app.task;

import app.module.AppContext;

import nativead.SelectableNativeAdAdapter;

/**
 * Kind 1: an edit-mode list's "select all": every selectable item of the adapter is selected on
 * the adapter's executor, then the listener redraws the list on the main thread.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final SelectableNativeAdAdapter adapter;
    public final SelectableNativeAdAdapter.DismissListener listener;

    public TaskRunnable(int kind, SelectableNativeAdAdapter adapter, SelectableNativeAdAdapter.DismissListener listener) {
        this.kind = kind;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        SelectableNativeAdAdapter<Long> adapter = this.adapter;
        java.util.ArrayList<Long> ids = adapter.getSelectableIds();
        synchronized (adapter.lock) {
            adapter.selectedIds.clear();
            adapter.selectedItems.clear();
            adapter.selectedIds.addAll(ids);
            adapter.selectedItems.addAll(ids);
        }
        AppContext.post(() -> {
            if (adapter.listener != null) {
                adapter.listener.onSelectionChanged();
            }
            listener.onDismissed();
        });
    }
}
