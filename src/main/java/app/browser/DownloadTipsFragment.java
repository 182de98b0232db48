/*
 * Shows download tips as pages in a ViewPager2, with a TabLayout strip kept in step by a
 * TabLayoutMediator. onCreate reads appType from the arguments, and the tab strip is hidden for
 * types 6 and 8. onViewCreated wires the views and attaches the mediator last.
 */
package app.browser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import social.media.downloader.video.picture.saver.R;

public class DownloadTipsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public static final int[] tabTitles = new int[]{
            R.string.link,
            R.string.share
    };

    public static final int[] tabIcons = new int[]{
            R.drawable.ic_vector_tab_link_selected,
            R.drawable.selector_icon_tab_share
    };
    public static final int[] mediaTabTitles = new int[]{
            R.string.image,
            R.string.video
    };
    /**
     * Stays 0 when the fragment has no arguments.
     */
    public int appType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            appType = com.apm.insight.runtime.q_2.c(getArguments().getInt("app_type", 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_from_app_tips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.tabLayout = view.findViewById(R.id.tab_layout);
        this.viewPager = view.findViewById(R.id.tips_view_pager);

        TabsPagerAdapter pagerAdapter = new TabsPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);

        // autoRefresh is true, so the mediator rebuilds the tabs whenever the adapter's data
        // changes. TabSelectionHandler configures each tab.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, new TabSelectionHandler(this));
        tabLayout.addOnTabSelectedListener(new TabTintListener(this));
        if (appType == 6 || appType == 8) {
            tabLayout.setVisibility(View.GONE);
        }

        // The mediator is attached after the tint listener is added, so the listener also sees the
        // selection made when the tabs are first built. Hiding the strip leaves the pages in
        // place.
        tabLayoutMediator.attach();
    }
}
