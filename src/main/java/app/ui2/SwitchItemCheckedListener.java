package app.ui2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/** Hands a settings switch's new state, with the switch, to its row's callback. */
public final class SwitchItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingItemBinder.SwitchItem item;
    public final SwitchCompat switchCompat;

    public SwitchItemCheckedListener(SettingItemBinder.SwitchItem item, SwitchCompat switchCompat) {
        this.item = item;
        this.switchCompat = switchCompat;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (item.listener != null) {
            item.listener.onCheckedChanged(isChecked, switchCompat);
        }
    }
}
