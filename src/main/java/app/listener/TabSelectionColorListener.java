/*
 * Styles the title text of the custom tab views on the app tips tab bar. A selected tab gets the
 * primary color and the MediumFont style, a deselected one gets the secondary text color and the
 * RobotFont style, and reselection changes nothing.
 */
package app.listener;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import social.media.downloader.video.picture.saver.R;

public final class TabSelectionColorListener implements TabLayout.OnTabSelectedListener {
    public final DownloadFromAppTipsActivity activity;

    public TabSelectionColorListener(DownloadFromAppTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are skipped; a custom view without tv_tab_title would throw
        // NullPointerException.
        if (customView != null) {
            ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(activity.getColor(R.color.primary_color));
            ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextAppearance(R.style.MediumFont);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Only this callback checks tab for null; onTabSelected assumes a non-null tab.
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextColor(activity.getColor(R.color.text_common_color_second));
                ((TextView) customView.findViewById(R.id.tv_tab_title)).setTextAppearance(R.style.RobotFont);
            }
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
