/*
 * When run, moves the equalizer panel's tab strip to a stored tab index, with the selected tab and
 * indicator updated at zero offset.
 */
package app.player.ui;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectRunnable implements Runnable {
    public final EqualizerPanel panel;
    public final int tabIndex;
    public TabSelectRunnable(EqualizerPanel panel, int tabIndex) {
        this.panel = panel;
        this.tabIndex = tabIndex;
    }
    @Override
    public final void run() {
        EqualizerPanel panel = this.panel;
        TabLayout tabLayout = panel.tabLayout;
        if (tabLayout != null) {
            int i = this.tabIndex;
            // Only indices from 0 to tabCount - 1 are applied, and a missing tab layout makes the
            // run a no-op.
            if (i >= 0 && i < tabLayout.getTabCount()) {
                panel.tabLayout.setScrollPosition(this.tabIndex, 0.0f, true, true);
            }
        }
    }
}
