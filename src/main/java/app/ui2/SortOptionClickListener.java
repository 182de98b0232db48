/*
 * Handles a tap on a sort row: it turns the row's position into a sort code, sends it to the
 * dialog's parent fragment when that fragment implements SortSelectListener, and then dismisses
 * the dialog. If the adapter has no bottomSheet, the tap does nothing.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.dialog.SortDialog;

public final class SortOptionClickListener implements View.OnClickListener {
    public final SortOptionAdapter owner;
    public final int position;

    public SortOptionClickListener(SortOptionAdapter sortOptionAdapter, int i) {
        this.owner = sortOptionAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        SortDialog sortDialog = this.owner.bottomSheet;
        if (sortDialog != null) {
            int i = SortOptionAdapter.sortOrders[this.position];
            Fragment parentFragment = sortDialog.getParentFragment();
            // If the parent fragment does not implement the listener, the choice is dropped and
            // the dialog still closes.
            if (parentFragment instanceof SortDialog.SortSelectListener) {
                ((SortDialog.SortSelectListener) parentFragment).onSortSelected(i);
            }
            // Allowing state loss keeps the dismiss from throwing if it runs after the host's
            // state was saved.
            sortDialog.dismissAllowingStateLoss();
        }
    }
}
