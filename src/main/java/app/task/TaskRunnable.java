package app.task;

import java.util.ArrayList;

import app.module.AppContext;
import nativead.SelectableNativeAdAdapter;

/**
 * A list task run on a selectable adapter's executor. Kind 1 selects every item of the adapter,
 * then, on the main thread, tells the dismiss listener to redraw and the adapter's selection
 * listener that the selection changed.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;

    public TaskRunnable(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        if (kind == 1) {
            final SelectableNativeAdAdapter adapter = (SelectableNativeAdAdapter) target;
            ArrayList ids = adapter.getSelectableIds();
            synchronized (adapter.lock) {
                for (Object id : ids) {
                    if (adapter.selectedIds.add((Long) id)) {
                        adapter.selectedItems.add(id);
                    }
                }
            }
            final SelectableNativeAdAdapter.DismissListener listener = (SelectableNativeAdAdapter.DismissListener) callback;
            AppContext.postToMain(new Runnable() {
                @Override
                public void run() {
                    listener.onDismissed();
                    if (adapter.listener != null) {
                        adapter.listener.onSelectionChanged();
                    }
                }
            });
        }
    }
}
