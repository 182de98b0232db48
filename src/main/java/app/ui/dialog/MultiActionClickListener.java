/*
 * Clears every filter selection in FilterDialog: all three tag groups are unchecked, the add
 * layout is reset when present, and the parent list is given a null filter state.
 */
package app.ui.dialog;

import android.view.View;

import app.browser.DownloadedListFragment;

/**
 * Action 0 (the one in use): the reset button of the downloaded-list filter (source: FilterDialog).
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object source;

    public MultiActionClickListener(Object source, int actionType) {
        this.actionType = actionType;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // There is no case label, so every actionType runs the reset.
        switch (this.actionType) {
            default:
                FilterDialog dialog = (FilterDialog)this.source;
                FilterDialog.uncheckAll(dialog.fileTypeFlexbox);
                FilterDialog.uncheckAll(dialog.checkStatusFlexbox);
                FilterDialog.uncheckAll(dialog.sourceFlexbox);

                // addLayout may be null, so the reset is skipped in that case.
                if (dialog.addLayout != null) {
                    dialog.addLayout.resetLayout();
                }

                // Only a DownloadedListFragment parent is told to restore with null; any other
                // parent is left unchanged.
                if (dialog.getParentFragment() instanceof DownloadedListFragment) {
                    ((DownloadedListFragment)dialog.getParentFragment()).restoreFilterState(null);
                }
                break;
        }
    }
}
