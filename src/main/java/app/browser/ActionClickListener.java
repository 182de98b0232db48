/*
 * Click handler that dispatches on a type code fixed at construction. For type 0 the target must
 * be a DownloadingListFragment: it reads the selected ids from the fragment's adapter, hands them
 * to the presenter to resume, then turns edit mode off. Any other type code does nothing.
 */
package app.browser;

import android.view.View;


import java.lang.reflect.Array;

import nativead.SelectableNativeAdAdapter;
import app.download.view.DownloadingTaskView;

/**
 * Type 0 resumes the selected downloading tasks.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Object obj = this.target;
                DownloadingListFragment downloadingListFragment = (DownloadingListFragment) obj;
                DownloadingTaskView downloadingTaskView = downloadingListFragment.presenterHolder.getPresenter();
                SelectableNativeAdAdapter selectableNativeAdAdapter = downloadingListFragment.adapter;
                // toArray with a zero-length Long array returns a new array sized to the
                // selection, so an empty selection yields an empty id array.
                Long[] result = (Long[]) selectableNativeAdAdapter.selectedItems.toArray((Long[]) Array.newInstance(Long.class, 0));
                long[] taskIds = new long[result.length];
                // Each boxed id is unboxed into the primitive array that resumeTasks takes.
                for (int i = 0; i < result.length; i++) {
                    taskIds[i] = result[i];
                }
                downloadingTaskView.resumeTasks(taskIds);
                // Edit mode is turned off only after the ids have been read from the adapter's
                // selection.
                downloadingListFragment.setEditMode(false);
                return;
            default:
        }
    }
}
