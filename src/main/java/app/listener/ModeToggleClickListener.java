package app.listener;

import android.view.View;

import androidx.media3.ui.c_2;

import com.drasavik.main.ui.activity.SettingActivity;

import app.controller.AppSettings;
import app.download.view.PlaybackView;
import app.mvp.PresenterHolder;

/**
 * Click listener that dispatches on mode:
 * - 0: applies the mode chosen in SettingActivity's change dialog and dismisses it
 * - other: handles a click on a settings item of the media3 player control popup
 */
public final class ModeToggleClickListener implements View.OnClickListener {

    /**
     * 0 selects the dialog branch; any other value treats target as the player popup item.
     */
    private final int mode;
    private final Object target;

    public ModeToggleClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SettingActivity.ChangeDownloadPathDialogFragment dialogFragment =
                        (SettingActivity.ChangeDownloadPathDialogFragment) target;
                // Without a SettingActivity host or arguments nothing is applied, but the dialog
                // is still dismissed.
                if (dialogFragment.getActivity() instanceof SettingActivity
                        && dialogFragment.getArguments() != null) {
                    // Only change_mode 2 and 1 are handled; any other value changes nothing.
                    int mode = dialogFragment.getArguments().getInt("change_mode");
                    SettingActivity ownerActivity = (SettingActivity) dialogFragment.getActivity();
                    PresenterHolder<PlaybackView> holder = ownerActivity.presenterHolder;

                    if (!ownerActivity.isFinishing()) {
                        if (mode == 2) {
                            // Stored location 1 gives (0, 1); any other stored value gives (1, 0).
                            if (AppSettings.getDownloadLocation(ownerActivity) == 1) {
                                holder.get().onPlaybackError(0, 1);
                            } else {
                                holder.get().onPlaybackError(1, 0);
                            }
                        } else if (mode == 1) {
                            // Stored path 1 gives (2, 1); any other stored value gives (1, 2).
                            if (AppSettings.getDownloadPath(ownerActivity) == 1) {
                                holder.get().seekTo(2, 1);
                            } else {
                                holder.get().seekTo(1, 2);
                            }
                        }
                    }
                }
                // Dismiss runs on every path, including when the activity is finishing.
                dialogFragment.dismiss();
                break;
            }
            default: {
                c_2.g_2 frame = (c_2.g_2) target;
                c_2 playerView = frame.this$0;
                int position = frame.getBindingAdapterPosition();
                View anchor = playerView.H;
                // Position 0 passes o and position 1 passes q to e with the same anchor; any other
                // position dismisses s.
                if (position == 0) {
                    playerView.e(playerView.o, anchor);
                } else if (position == 1) {
                    playerView.e(playerView.q, anchor);
                } else {
                    playerView.s.dismiss();
                }
            }
        }
    }
}
