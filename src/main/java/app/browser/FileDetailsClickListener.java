/*
 * Opens a file details dialog for the More dialog's task data through the parent
 * DownloadedListFragment, then dismisses the More dialog.
 */
package app.browser;

import android.view.View;

import app.fragment.BaseFragment;

import app.ui.dialog.FileDetailsDialogFragment;

public final class FileDetailsClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment dialog;

    public FileDetailsClickListener(DownloadedListFragment.MoreFragment moreFragment) {
        this.dialog = moreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadedListFragment.MoreFragment moreFragment = this.dialog;
        // This cast throws if the parent is some other fragment type. Only a null parent skips
        // showing the details dialog.
        BaseFragment parentFragment = (DownloadedListFragment) moreFragment.getParentFragment();
        if (parentFragment != null) {
            parentFragment.showDialog(FileDetailsDialogFragment.newInstance(moreFragment.taskData), "FileDetailsDialogFragment");
        }
        // The More dialog is dismissed whether or not a details dialog was shown.
        moreFragment.dismiss();
    }
}
