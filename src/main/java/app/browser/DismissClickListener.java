/*
 * One click listener serves three targets, chosen by kind. Kind 0 sends one downloaded task from a
 * bottom-bar sheet to a batch call and closes the sheet. Kind 1 either shows the auto-play failure
 * dialog or starts casting. Any other kind reports dismissal to a download bottom sheet's
 * callback. The target must be of the type its kind expects.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DownloadedListFragment.BottomBarMoreFragment barFragment = (DownloadedListFragment.BottomBarMoreFragment) target;
                Fragment parent = barFragment.getParentFragment();
                if (parent instanceof DownloadedListFragment) {
                    DownloadedListFragment listFragment = (DownloadedListFragment) barFragment.getParentFragment();
                    // A one-element array lets this single task go through the batch call used for
                    // multi-selection. The 2 and the list's albumId are passed on unchanged.
                    long[] ids = new long[]{barFragment.taskData.taskId};
                    listFragment.presenterHolder.getPresenter().onBatchGroup(2, listFragment.albumId, ids);
                }
                // The sheet closes whether or not its parent was the list fragment.
                barFragment.dismissAllowingStateLoss();
                return;
            }
            case 1: {
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                // Once auto-play has failed, casting is not started and the failure dialog is
                // shown instead.
                if (activity.autoPlayFailed) {
                    activity.showAutoPlayFailedDialog();
                } else {
                    activity.presenterHolder.getPresenter().startCasting();
                }
                return;
            }
            default: {
                DownloadBottomSheetView sheetView = (DownloadBottomSheetView) target;
                // Only the callback is notified; this branch does not hide the sheet view itself.
                sheetView.callback.onDismiss();
            }
        }
    }
}
