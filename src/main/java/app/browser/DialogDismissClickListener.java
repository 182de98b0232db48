/*
 * Dismisses the More dialog and then, if its parent is a DownloadedListFragment, asks that parent
 * to choose a download location for the dialog's task data.
 */
package app.browser;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DownloadedListFragment.MoreFragment dialog;

    public DialogDismissClickListener(DownloadedListFragment.MoreFragment moreFragment) {
        this.dialog = moreFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DownloadedListFragment.MoreFragment moreFragment = this.dialog;
        // The state-loss variant lets the dismiss go through even after state has been saved. The
        // parent fragment is still read afterwards.
        moreFragment.dismissAllowingStateLoss();
        if (moreFragment.getParentFragment() instanceof DownloadedListFragment) {
            ((DownloadedListFragment) moreFragment.getParentFragment()).chooseDownloadLocation(moreFragment.taskData);
        }
    }
}
