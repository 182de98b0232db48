/*
 * Runs a selection job on a selectable native-ad adapter, chosen by kind; any kind other than 1
 * does nothing.
 */
package app.task;

import app.module.AppContext;

import java.util.ArrayList;

import nativead.SelectableNativeAdAdapter;

/**
 * Kind 1, run on the adapter's executor: selects every selectable item of the adapter, then on the
 * main thread tells the adapter's selection listener and the given callback, which redraws the
 * list.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                SelectableNativeAdAdapter adapter = (SelectableNativeAdAdapter) target;
                SelectableNativeAdAdapter.DismissListener callback = (SelectableNativeAdAdapter.DismissListener) argument;
                // The selectable ids are fetched before the lock is taken.
                ArrayList ids = adapter.getSelectableIds();
                synchronized (adapter.lock) {
                    // Both selection collections are cleared and refilled together under the
                    // adapter's lock, so afterwards they hold the same ids; each id must be a Long
                    // or the cast throws ClassCastException.
                    adapter.selectedIds.clear();
                    adapter.selectedItems.clear();
                    for (Object id : ids) {
                        adapter.selectedIds.add((Long) id);
                        adapter.selectedItems.add(id);
                    }
                }
                // The selection listener is told before the callback; either may be null and is
                // then skipped.
                AppContext.runOnUiThread(() -> {
                    if (adapter.listener != null) {
                        adapter.listener.onSelectionChanged();
                    }
                    if (callback != null) {
                        callback.onDismissed();
                    }
                });
                return;
            }
            default:
        }
    }
}
