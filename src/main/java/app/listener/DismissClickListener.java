package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.SettingActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import app.module.Logger;
import app.ui.dialog2.SubtitleSyncDialog;

/**
 * Click listener that dispatches on mode:
 * - 0: dismisses SettingActivity's change dialog
 * - 2: runs SubtitleSyncDialog's pending step and dismisses it
 * - other: hides the keyboard of the subtitle search sheet, or dismisses it
 */
public final class DismissClickListener implements View.OnClickListener {

    private final int mode;
    private final Object target;

    /**
     * target must fit the mode: ChangeDownloadPathDialogFragment (0), SubtitleSyncDialog (2), or
     * SubtitleOnlineSearchSheetView for other values.
     */
    public DismissClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SettingActivity.ChangeDownloadPathDialogFragment dialogFragment =
                        (SettingActivity.ChangeDownloadPathDialogFragment) target;
                // Unlike ModeToggleClickListener mode 0, nothing is applied before dismissing.
                dialogFragment.dismiss();
                break;
            }
            case 2: {
                SubtitleSyncDialog dialog = (SubtitleSyncDialog) target;
                Logger logger = SubtitleSyncDialog.LOG;
                // scheduleAutoHide runs before dismiss, while the dialog is still attached.
                dialog.scheduleAutoHide();
                dialog.dismiss();
                break;
            }
            default: {
                SubtitleOnlineSearchSheetView sheetView = (SubtitleOnlineSearchSheetView) target;
                // With the keyboard open, a click only hides it and clears focus. A later click
                // dismisses the sheet.
                if (sheetView.isKeyboardVisible()) {
                    sheetView.hideKeyboard();
                    View searchField = sheetView.searchInput;
                    if (searchField != null) {
                        searchField.clearFocus();
                    }
                } else {
                    sheetView.dismiss();
                }
            }
        }
    }
}
