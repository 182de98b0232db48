/*
 * Supplies the pages of the app tips pager: each page is a new DownloadTipsFragment whose
 * arguments carry an app type derived from the appTypes entry at that position.
 */
package app.listener;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.browser.DownloadTipsFragment;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class DownloadTabsPagerAdapter extends FragmentStateAdapter {
    public DownloadTabsPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        int appType = com.apm.insight.runtime.q_2.f(DownloadFromAppTipsActivity.appTypes[position]);
        Fragment fragment = new DownloadTipsFragment();
        Bundle args = new Bundle();
        args.putInt("app_type", appType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // The count is fixed at eight, so appTypes needs at least eight entries or createFragment
        // throws for the higher positions.
        return 8;
    }
}
