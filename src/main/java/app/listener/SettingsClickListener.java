/*
 * Dispatches one click by kind. Kind 0 closes the settings screen. Every other kind applies the
 * small-room reverb in a reverb selector popup. The target is cast per kind at click time.
 */
package app.listener;

import android.view.View;

import app.module.Logger;
import app.audio.ReverbMode;
import app.ui.dialog2.ReverbSelectorPopup;
import com.drasavik.main.ui.activity.SettingActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsClickListener(Object obj, int value) {
        this.kind = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int ordinal = this.kind;
        Object obj = this.target;
        switch (ordinal) {
            case 0:
                SettingActivity settingActivity = (SettingActivity) obj;
                Logger logger = SettingActivity.LOG;
                settingActivity.finish();
                return;
            default:
                // Any kind other than 0 reaches this branch. The target must therefore be a
                // ReverbSelectorPopup, and the click always selects SMALL_ROOM.
                ReverbSelectorPopup reverbSelectorPopup = (ReverbSelectorPopup) obj;
                reverbSelectorPopup.getClass();
                reverbSelectorPopup.applyReverb(ReverbMode.SMALL_ROOM);
                return;
        }
    }
}
