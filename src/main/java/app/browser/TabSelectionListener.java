/*
 * Styles the tab titles of the downloaded screen and notifies its fragment when a tab is selected.
 * A selected tab's custom title turns bold sans-serif-medium with the first text color. An
 * unselected one returns to normal sans-serif with the third color. Selecting position 1 also
 * posts a ShowDialogRunnable, and every selection ends with triggerChildFragmentActive on the
 * fragment.
 */
package app.browser;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;


import social.media.downloader.video.picture.saver.R;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final DownloadedParentListFragment fragment;

    public TabSelectionListener(DownloadedParentListFragment downloadedParentListFragment) {
        this.fragment = downloadedParentListFragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        DownloadedParentListFragment.log.info("onTabSelected, position:" + i);
        // Tabs without a custom view keep their default styling; only the tv_tab_title inside a
        // custom view is changed.
        if (tab.getCustomView() != null) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
            textView.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_first));
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        }
        if (i == 1) {
            // Posting runs the runnable after this callback returns, so triggerChildFragmentActive
            // below runs first.
            new Handler().post(new ShowDialogRunnable(this));
        }
        // Called for every selection, including position 0, but not on reselect, whose handler is
        // empty.
        this.fragment.triggerChildFragmentActive();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
            textView.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_third));
            // Restores plain sans-serif at normal weight, undoing the bold medium face set in
            // onTabSelected.
            textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }
}
