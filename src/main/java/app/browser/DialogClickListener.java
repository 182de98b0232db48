/*
 * Handles two dialog button clicks chosen by the action code. Code 0 opens batch info for the
 * single selected download in a DownloadedListFragment and then turns edit mode off. Any other
 * code reports a progress dialog's cancel click as an empty fragment result. That result goes
 * through the parent fragment manager when the dialog is nested, and through the host activity's
 * manager otherwise.
 */
package app.browser;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.fragment.dialogfragment.VDProgressDialogFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int action;

    public DialogClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.fragment;
                    long[] selectedItemIds = downloadedListFragment.adapter.getSelectedIds();
                    // Only an exact single selection is acted on: with zero or several ids
                    // selected the click does nothing and edit mode is left as it was.
                    if (selectedItemIds.length == 1) {
                        long selectedId = selectedItemIds[0];
                        downloadedListFragment.presenterHolder.getPresenter().onBatchInfo(selectedId);
                        downloadedListFragment.updateEditMode(false);
                    }
                    return;
                }
            default:
                {
                    Fragment progressDialogFragment = (VDProgressDialogFragment) this.fragment;
                    Bundle bundle = new Bundle();
                    // The listener for "vd_progress_dialog_cancel_button_click" must be registered
                    // on the manager this branch picks. A dialog without a parent fragment and
                    // without an activity sends no result at all.
                    if (progressDialogFragment.getParentFragment() != null) {
                        progressDialogFragment.getParentFragmentManager().setFragmentResult("vd_progress_dialog_cancel_button_click", bundle);
                    } else {
                        FragmentActivity activity = progressDialogFragment.getActivity();
                        if (activity != null) {
                            activity.getSupportFragmentManager().setFragmentResult("vd_progress_dialog_cancel_button_click", bundle);
                        }
                    }
                    return;
                }
        }
    }
}
