package app.listener;

import android.view.View;

import androidx.media3.ui.c_2;

import com.drasavik.main.ui.activity.SettingActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleOnlineSearchSheetView;

import app.module.Logger;
import app.player.PlaybackHandle;
import app.player.TrackSettings;
import app.ui.dialog2.SubtitleSyncDialog;

/**
 * Click listener that dispatches on mode:
 * - 0: dismisses SettingActivity's change dialog
 * - 1: resets the text track selection of the media3 player control and closes its popup
 * - 2: runs SubtitleSyncDialog's pending step and dismisses it
 * - other: hides the keyboard of the subtitle search sheet, or dismisses it
 */
public final class DismissClickListener implements View.OnClickListener {

    private final int mode;
    private final Object target;

    /**
     * target must fit the mode: ChangeDownloadPathDialogFragment, c_2.j_2, SubtitleSyncDialog, or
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
            case 1: {
                c_2.j_2 frame = (c_2.j_2) target;
                c_2 playerView = frame.this$0$;
                PlaybackHandle player = playerView.r0;
                // Without a player or support for command 29, the click does nothing and the popup
                // stays open.
                if (player != null && player.supportsCommand(29)) {
                    TrackSettings settings = playerView.r0.getTrackSettings();
                    // Resets track type 3 together with the language, role and flag preferences in
                    // one new settings object.
                    playerView.r0.setTrackSettings(
                            settings.toBuilder().resetTrackType(3).resetLanguages().resetRoles().resetFlags().build());
                    playerView.s.dismiss();
                }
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
                    View searchField = sheetView.searchField;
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
