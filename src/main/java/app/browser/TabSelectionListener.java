package app.browser;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.util.Log2;

import social.media.downloader.video.picture.saver.R;

/**
 * Styles the tab title view. The selected tab gets the first text colour in medium weight, and the
 * unselected tab the third colour in regular weight.
 */
public final class TabSelectionListener implements TabLayout.d_2 {
    public final DownloadedParentListFragment fragment;

    public TabSelectionListener(DownloadedParentListFragment downloadedParentListFragment) {
        this.fragment = downloadedParentListFragment;
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void c(TabLayout.g_2 tab) {
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void a(TabLayout.g_2 tab) {
        int i = tab.d;
        Log2.logValue("onTabSelected, position:", i, DownloadedParentListFragment.log);
        // Tabs without a custom view skip styling. The cast assumes the custom view holds
        // tv_tab_title.
        if (tab.e != null) {
            TextView textView = (TextView) tab.e.findViewById(R.id.tv_tab_title);
            textView.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_first));
            textView.setTypeface(Typeface.create("sans-serif-medium", 1));
        }
        // Position 1 is the album list in TabPagerAdapter. The runnable is posted, so it runs
        // after this callback returns.
        if (i == 1) {
            new Handler().post(new ShowDialogRunnable(this));
        }
        // Runs on every selection, position 0 included.
        this.fragment.triggerChildFragmentActive();
    }

    @Override // com.google.android.material.tabs.TabLayout.d_2
    public final void b(TabLayout.g_2 tab) {
        if (tab.e != null) {
            TextView textView = (TextView) tab.e.findViewById(R.id.tv_tab_title);
            textView.setTextColor(this.fragment.requireContext().getColor(R.color.text_common_color_third));
            textView.setTypeface(Typeface.create("sans-serif", 0));
        }
    }
}
