/*
 * Supplies the pages of the tips pager. Each page is a new DownloadTipsFragment2 whose arguments
 * hold a converted app type and its own position as the second tab index. App types 6 and 8 get
 * one page; every other type gets two.
 */
package app.browser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TabsPagerAdapter extends FragmentStateAdapter {
    public final DownloadTipsFragment holder;

    public TabsPagerAdapter(DownloadTipsFragment fragment, DownloadTipsFragment tipsFragment) {
        // The pager's lifecycle comes from the second argument, while the app type is always read
        // from the first.
        super(tipsFragment);
        this.holder = fragment;
    }
    @NonNull @Override
    public final Fragment createFragment(int position) {
        Fragment downloadTipsFragment2 = new DownloadTipsFragment2();
        Bundle bundle = new Bundle();
        // The stored app type is holder.appType passed through q_2.f rather than the raw value.
        bundle.putInt("app_type", com.apm.insight.runtime.q_2.f(holder.appType));
        bundle.putInt("second_tab_index", position);
        downloadTipsFragment2.setArguments(bundle);
        return downloadTipsFragment2;
    }
    @Override
    public final int getItemCount() {
        DownloadTipsFragment fragment = holder;
        // The count is read on each call, so a changed appType alters the page count the next time
        // it is queried.
        return (fragment.appType == 6 || fragment.appType == 8) ? 1 : 2;
    }
}
