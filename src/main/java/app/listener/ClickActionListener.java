/*
 * Click handler whose actionType picks one of three actions on an untyped target. Code 0 dismisses
 * the change-download-path dialog, code 1 shows the cast activity's controls bar through its
 * presenter, and any other value sets a reverb popup to ReverbMode.NONE. The target must match the
 * code, or the cast in onClick throws ClassCastException.
 */
package app.listener;

import android.view.View;

import media.player.PlaybackControls;
import app.ui.dialog2.ReverbSelectorPopup;
import app.audio.ReverbMode;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ClickActionListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                ((SettingActivity.ChangeDownloadPathDialogFragment) target).dismiss();
                return;
            case 1: {
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                activity.presenterDelegate.getPresenter().showControlsBar();
                return;
            }
            default: {
                ReverbSelectorPopup popup = (ReverbSelectorPopup) target;
                popup.applyReverb(ReverbMode.NONE);
            }
        }
    }
}
