/*
 * Supplies the two pages of the downloaded screen's pager: position 0 is the downloaded files list
 * and the other position is the album list.
 */
package app.browser;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class TabPagerAdapter extends FragmentStateAdapter {
    @Override
    @NonNull
    public final Fragment createFragment(int i) {
        DownloadedParentListFragment.log.info("createFragment, position:" + i);
        // Only 0 is tested, so any other position yields the album list; with a count of 2 that
        // position is 1.
        if (i == 0) {
            DownloadedListFragment downloadedListFragment = new DownloadedListFragment();
            // Each page gets a fresh empty Bundle, so getArguments on the new fragment returns
            // non-null.
            downloadedListFragment.setArguments(new Bundle());
            return downloadedListFragment;
        }
        DownloadedAlbumListFragment downloadedAlbumListFragment = new DownloadedAlbumListFragment();
        downloadedAlbumListFragment.setArguments(new Bundle());
        return downloadedAlbumListFragment;
    }

    @Override
    public final int getItemCount() {
        // The count is fixed; adding a page means changing both this value and the position branch
        // above.
        return 2;
    }

    public TabPagerAdapter(Fragment fragment) {
        super(fragment);
    }
}
