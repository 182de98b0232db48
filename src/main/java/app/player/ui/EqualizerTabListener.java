/*
 * Applies equalizer presets from tabs. Selecting a tab records its position in the panel, maps it
 * to a preset and sets that preset on the equalizer. For any preset but CUSTOM it then resets the
 * panel's band levels. Unselect and reselect do nothing, so tapping the active tab again does not
 * reapply its preset.
 */
package app.player.ui;

import com.google.android.material.tabs.TabLayout;

import app.audio.EqualizerHelper;
import logtext.LogBuilder;
import model.EqualizerPreset;

public final class EqualizerTabListener implements TabLayout.OnTabSelectedListener {
    public final EqualizerPanel panel;
    public EqualizerTabListener(EqualizerPanel panel) {
        this.panel = panel;
    }
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        LogBuilder.appendAndLog(new StringBuilder("onTabSelected: "), i, EqualizerPanel.TAG);
        EqualizerPanel equalizerPanel = this.panel;
        // Recorded before the null check, so the selection is kept even when no equalizer exists
        // yet.
        equalizerPanel.setSelectedPreset(i);
        EqualizerHelper equalizer = equalizerPanel.equalizer;
        if (equalizer != null) {
            EqualizerPreset presetById;
            // Positions 0 to 9 follow the tab order, and any other position falls back to NORMAL.
            // For example, position 3 gives DANCE and position 12 gives NORMAL.
            switch (i) {
                case 0:
                    presetById = EqualizerPreset.CUSTOM;
                    break;
                case 1:
                    presetById = EqualizerPreset.NORMAL;
                    break;
                case 2:
                    presetById = EqualizerPreset.CLASSICAL;
                    break;
                case 3:
                    presetById = EqualizerPreset.DANCE;
                    break;
                case 4:
                    presetById = EqualizerPreset.FLAT;
                    break;
                case 5:
                    presetById = EqualizerPreset.FOLK;
                    break;
                case 6:
                    presetById = EqualizerPreset.HEAVY_METAL;
                    break;
                case 7:
                    presetById = EqualizerPreset.POP;
                    break;
                case 8:
                    presetById = EqualizerPreset.JAZZ;
                    break;
                case 9:
                    presetById = EqualizerPreset.ROCK;
                    break;
                default:
                    presetById = EqualizerPreset.NORMAL;
                    break;
            }
            equalizer.setPreset(presetById);
            // CUSTOM leaves the current band levels alone, while every other preset resets them.
            // For example, tab 7 applies POP and then resets the bands.
            if (presetById != EqualizerPreset.CUSTOM) {
                equalizerPanel.resetBandLevels();
            }
        }
    }
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
