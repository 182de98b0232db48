/*
 * When run, scrolls the equalizer panel's tab strip to a stored tab index, updating the selected
 * tab and the indicator at zero offset.
 */
package app.player.ui;

import com.google.android.material.tabs.TabLayout;

public final class TabScrollRunnable implements Runnable {
    public final EqualizerPanel panel;
    public final int tabIndex;
    public TabScrollRunnable(EqualizerPanel panel, int tabIndex) {
        this.panel = panel;
        this.tabIndex = tabIndex;
    }
    @Override
    public final void run() {
        EqualizerPanel panel = this.panel;
        TabLayout tabLayout = panel.tabLayout;
        if (tabLayout != null) {
            int i = this.tabIndex;
            // Indices outside the strip, such as -1 or the tab count, are skipped, and a panel
            // without a tab layout does nothing.
            if (i >= 0 && i < tabLayout.getTabCount()) {
                panel.tabLayout.setScrollPosition(this.tabIndex, 0.0f, true, true);
            }
        }
    }
}
