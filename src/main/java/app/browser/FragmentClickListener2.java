/*
 * One click listener serves three targets, chosen by kind. Kind 0 opens the sort dialog of
 * DownloadedListFragment with its current sort type. Kind 1 asks whatever hosts a
 * TransferFilesProgressDialogFragment to stop its work. Any other kind closes a subtitle file
 * browser sheet. In kind 1, a parent list fragment and a hosting SettingActivity are each notified
 * behind their own type and state checks.
 */
package app.browser;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.SortDialog;
import app.ui.dialog.TransferFilesProgressDialogFragment;
import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;
import com.drasavik.main.ui.activity.SettingActivity;

public final class FragmentClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                DownloadedListFragment listFragment = (DownloadedListFragment) target;
                // The dialog is created with the current sortType and added under the tag
                // "SortFragment".
                listFragment.showDialog(SortDialog.newInstance(listFragment.sortType), "SortFragment");
                return;
            }
            case 1: {
                TransferFilesProgressDialogFragment dialog = (TransferFilesProgressDialogFragment) target;
                // The two checks below are independent: a dialog that matches both the parent
                // fragment and the activity triggers both calls. Neither call closes the dialog in
                // this branch.
                Fragment parentFragment = dialog.getParentFragment();
                if (parentFragment instanceof DownloadedListFragment) {
                    DownloadedListFragment listFragment = (DownloadedListFragment) parentFragment;
                    // When isInactive() returns true, the cancel is skipped.
                    if (!listFragment.isInactive()) {
                        listFragment.presenterHolder.getPresenter().onBatchCancel();
                    }
                }
                FragmentActivity activity = dialog.getActivity();
                if (activity instanceof SettingActivity) {
                    SettingActivity settingActivity = (SettingActivity) activity;
                    // A finishing activity is not told to stop playback.
                    if (!settingActivity.isFinishing()) {
                        settingActivity.presenterHolder.getPresenter().onPlaybackStop();
                    }
                }
                return;
            }
            default: {
                SubtitleFileBrowserSheetView sheetView = (SubtitleFileBrowserSheetView) target;
                sheetView.dismiss();
                return;
            }
        }
    }
}
