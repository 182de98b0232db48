/*
 * Collects the ids of the selected downloading tasks, shows the delete confirmation, then listens
 * on the fragment's child fragment manager for the dialog's answer before deleting. The pause
 * button's listener reuses selectedIds.
 */
package handlers;

import android.view.View;

import app.browser.DownloadingListFragment;
import app.ui.dialog.DeleteTaskDialog;

import java.util.List;

/**
 * kind 1: the downloading list's bottom delete button asks to confirm, then deletes the tasks
 * selected at click time and leaves edit mode.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DeleteClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Copies the adapter's selected items in their list order, and each must be a Long task id. An
     * empty selection gives an empty array.
     */
    public static long[] selectedIds(DownloadingListFragment fragment) {
        List<?> selected = fragment.adapter.selectedItems;
        long[] ids = new long[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = (Long) selected.get(i);
        }
        return ids;
    }

    @Override
    public void onClick(View view) {
        DownloadingListFragment fragment = (DownloadingListFragment) target;
        // The ids are read before the dialog opens, so the tasks deleted are the ones selected at
        // click time.
        long[] ids = selectedIds(fragment);
        fragment.showDialog(DeleteTaskDialog.newInstance(fragment.requireContext()), "DeleteDownloadingTaskDialogFragment");
        fragment.getChildFragmentManager().setFragmentResultListener("request_key_delete_download_task", fragment, (key, bundle) -> {
            // A result without the flag counts as a cancel, so nothing is deleted and edit mode
            // stays on.
            if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
                fragment.presenterHolder.getPresenter().deleteTasks(ids);
                fragment.setEditMode(false);
            }
        });
    }
}
