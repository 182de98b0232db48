/*
 * Handles a confirm button of ChangeDownloadPathDialogFragment. It reads the change_mode argument,
 * calls the owning SettingActivity's presenter with values picked from the current setting, and
 * then closes the dialog. The switch has only a default branch, so every mode takes this path.
 */
package app.listener;

import android.view.View;

import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.download.view.PlaybackView;
import app.mvp.PresenterHolder;

/**
 * Mode 0 (the one in use): applies the mode chosen in SettingActivity's change dialog and
 * dismisses it.
 */
public final class ModeToggleClickListener implements View.OnClickListener {

    private final int mode;
    private final Object target;

    public ModeToggleClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default: {
                SettingActivity.ChangeDownloadPathDialogFragment dialogFragment =
                        (SettingActivity.ChangeDownloadPathDialogFragment) target;
                // If the dialog is not attached to a SettingActivity or has no arguments, no
                // presenter call is made, but the dialog is still dismissed below.
                if (dialogFragment.getActivity() instanceof SettingActivity
                        && dialogFragment.getArguments() != null) {
                    // getInt returns 0 for a missing key, and 0 matches neither branch, so nothing
                    // is applied.
                    int mode = dialogFragment.getArguments().getInt("change_mode");
                    SettingActivity ownerActivity = (SettingActivity) dialogFragment.getActivity();
                    PresenterHolder<PlaybackView> holder = ownerActivity.presenterHolder;

                    if (!ownerActivity.isFinishing()) {
                        // For example, change_mode 2 with getDownloadLocation returning 1 calls
                        // onPlaybackError(0, 1), and any other location calls onPlaybackError(1,
                        // 0).
                        if (mode == 2) {
                            if (AppSettings.getDownloadLocation(ownerActivity) == 1) {
                                holder.get().onPlaybackError(0, 1);
                            } else {
                                holder.get().onPlaybackError(1, 0);
                            }
                        } else if (mode == 1) {
                            if (AppSettings.getDownloadPath(ownerActivity) == 1) {
                                // The pair is swapped the same way here: a stored path of 1 gives
                                // seekTo(2, 1), and anything else gives seekTo(1, 2).
                                holder.get().seekTo(2, 1);
                            } else {
                                holder.get().seekTo(1, 2);
                            }
                        }
                    }
                }
                dialogFragment.dismiss();
                break;
            }
        }
    }
}
