/*
 * Forwards each checked change of a settings switch, with the new state and the switch view, to
 * the owning SwitchItem's listener, which must be set before the switch is toggled.
 */
package app.ui2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsListAdapter.SwitchItem owner;
    public final SwitchCompat switchView;

    public SwitchCheckListener(SettingsListAdapter.SwitchItem owner, SwitchCompat switchView) {
        this.owner = owner;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.listener.onSwitchChanged(isChecked, this.switchView);
    }
}
