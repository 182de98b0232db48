/*
 * A two-way click listener keyed by kind. Kind 0 asks a DownloadedListFragment's presenter to
 * start its batch. Any other kind closes a TransferFilesProgressDialogFragment. The fragment
 * passed in is cast without a check, so it must match its kind.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.download.view.BatchView;
import app.module.Logger;
import app.ui.dialog.TransferFilesProgressDialogFragment;

public final class DismissOrActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public DismissOrActionClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                DownloadedListFragment listFragment = (DownloadedListFragment) fragment;
                final Logger log = DownloadedListFragment.LOG;
                // Only the start is signalled; the list fragment itself changes nothing here.
                listFragment.presenterHolder.getPresenter().onBatchStart();
                return;
            }
            default: {
                TransferFilesProgressDialogFragment dialog = (TransferFilesProgressDialogFragment) fragment;
                // The state-loss-tolerant dismissal still closes the dialog when the click comes
                // after onSaveInstanceState.
                dialog.dismissAllowingStateLoss();
                return;
            }
        }
    }
}
