/*
 * TabLayoutMediator strategy that inflates a custom view for each tab from the same layout,
 * picking its title by position. Position 0 is titled "vault" inside VaultActivity, where the tab
 * layout container also gets a 40dp margin on the side that follows text direction, and
 * "downloaded" everywhere else. Every other position is titled "folder" and hands its red-dot view
 * to the fragment. The bold medium typeface is applied only to a tab that is already selected at
 * configuration time.
 */
package app.ads.gam;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.browser.DownloadedParentListFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drasavik.main.ui.activity.VaultActivity;

import logging.Log2;

import social.media.downloader.video.picture.saver.R;

import app.util2.DensityUtil;
import app.util2.ScreenUtils;

/**
 * Tab setup for the downloaded list.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

        /**
     * onConfigureTab casts these to a DownloadedParentListFragment and its root View.
     */
    public final Object fragment, rootView;

    /**
     * Both arguments are stored untyped; a wrong type surfaces only later, as a ClassCastException
     * inside onConfigureTab.
     */
    public TabConfigurator(final Object fragment, final Object rootView) {

        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onConfigureTab(final TabLayout.Tab tab, final int position) {

        final DownloadedParentListFragment fragR = (DownloadedParentListFragment) fragment;
        final View rootV = (View) rootView;
        Log2.log("onTabConfiguration, position: ", position, DownloadedParentListFragment.log);

        final View customV;
        if (position == 0) {
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // setCustomView at the end attaches the view to the tab.
            customV = (ViewGroup) View.inflate(fragR.getContext(), R.layout.view_downloaded_media_album_tab, null);

            final TextView titleTv = customV.findViewById(R.id.tv_tab_title);
            // Only the selection state at configuration time counts; nothing here restyles the
            // title when the selection changes later.
            if (tab.isSelected()) {
                titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            }

            final FragmentActivity activity = fragR.getActivity();

            // If the fragment is detached, getActivity returns null, the instanceof test fails,
            // and the tab falls back to the downloaded title.
            if (activity instanceof VaultActivity) {
                titleTv.setText(fragR.getString(R.string.vault));

                // The margin goes on the right in RTL layouts and on the left otherwise, so the
                // 40dp offset stays on the leading side.
                if (ScreenUtils.isRtl(activity)) {
                    // 40dp on the right side
                    ScreenUtils.setMargins(rootV.findViewById(R.id.fl_tab_layout), 0, 0, DensityUtil.dpToPx(40.0F), 0);
                } else {
                    // 40dp on the left side
                    ScreenUtils.setMargins(rootV.findViewById(R.id.fl_tab_layout), DensityUtil.dpToPx(40.0F), 0, 0, 0);
                }

            } else {
                titleTv.setText(fragR.getString(R.string.downloaded_in_tab));
            }
        } else {
            // Uses the same layout as position 0; only the title and the red-dot handling differ.
            customV = (ViewGroup) View.inflate(fragR.getContext(), R.layout.view_downloaded_media_album_tab, null);
            final TextView titleTv = customV.findViewById(R.id.tv_tab_title);
            if (tab.isSelected()) {
                titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            }
            titleTv.setText(fragR.getString(R.string.folder));
            // Each non-zero tab overwrites this field, so with several folder tabs the fragment
            // keeps the dot of the last tab configured.
            fragR.redDotView = customV.findViewById(R.id.v_red_dot);
        }

        // Set in every branch, so every position gets a custom view.
        tab.setCustomView(customV);
    }
}
