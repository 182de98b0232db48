/*
 * Opens the per-album options sheet when an album row's more icon is clicked, passing the album
 * and its child count to the sheet.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.browser.ConfigHolder;
import app.browser.DownloadedAlbumListFragment;

import com.drasavik.main.model.AlbumWithCoverTask;

public final class AlbumMoreClickListener implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final AlbumWithCoverTask task;

    @Override
    public final void onClick(View view) {
        ConfigHolder holder = adapter.fragment;
        // Nothing happens until the adapter has a fragment link. The sheet is added under the tag
        // MoreFragment to the fragment's child fragment manager, so it is tied to that fragment
        // rather than to the activity.
        if (holder != null) {
            AlbumWithCoverTask task = this.task;
            int childCount = task.album.childCount;
            DownloadedAlbumListFragment.AlbumMoreDialogFragment dialogFragment =
                    new DownloadedAlbumListFragment.AlbumMoreDialogFragment(0);
            dialogFragment.album = task;
            // The album's child count is copied into syncEnabled at click time, so a later change
            // to the album is not seen by an open sheet.
            dialogFragment.syncEnabled = childCount;
            FragmentManager manager = holder.config.getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(dialogFragment, "MoreFragment");
            transaction.commit();
        }

    }

    public AlbumMoreClickListener(AlbumListAdapter adapter, int position, AlbumWithCoverTask task) {
        this.adapter = adapter;
        this.task = task;
    }
}
