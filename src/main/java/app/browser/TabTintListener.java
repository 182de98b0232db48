/*
 * Recolors tab icons as the selection changes. The selected tab's icon is tinted with the first
 * common text color, and a deselected one with the second. Reselecting a tab does nothing.
 */
package app.browser;

import android.graphics.drawable.Drawable;

import com.google.android.material.tabs.TabLayout;

import social.media.downloader.video.picture.saver.R;

public final class TabTintListener implements TabLayout.OnTabSelectedListener {

    public final DownloadTipsFragment host;

    public TabTintListener(DownloadTipsFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Drawable icon = tab.getIcon();
        if (icon != null) {
            // The host fragment must be attached here, because its context supplies the color;
            // tabs without an icon are skipped.
            icon.setTint(host.getContext().getColor(R.color.text_common_color_first));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            Drawable icon = tab.getIcon();
            if (icon != null) {
                icon.setTint(host.getContext().getColor(R.color.text_common_color_second));
            }
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
