/*
 * Opens an album's detail screen when its row is clicked. The album's name, id, sort type and
 * display mode string are sent as intent extras.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.browser.ConfigHolder;
import app.browser.DownloadedAlbumListFragment;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.ui.activity.AlbumActivity;

public final class AlbumOpenClickListener implements View.OnClickListener {
    public final AlbumListAdapter adapter;
    public final AlbumWithCoverTask task;

    @Override
    public final void onClick(View view) {
        ConfigHolder holder = adapter.fragment;
        // A null at any step (fragment link, task or album) ends the click silently.
        if (holder != null) {
            DownloadedAlbumListFragment fragment = holder.config;
            AlbumWithCoverTask task = this.task;
            if (task != null) {
                Album album = task.album;
                if (album != null) {
                    Intent intent = new Intent(fragment.getActivity(), AlbumActivity.class);
                    // These extra keys must match what AlbumActivity reads; the name comes from
                    // task.album, the same object as album.
                    intent.putExtra("album_name", task.album.name);
                    intent.putExtra("album_id", album.id);
                    intent.putExtra("album_sort_type", album.sortType);
                    intent.putExtra("album_display_mode_str", album.displayModeStr);
                    // Launching through the fragment's registered launcher delivers
                    // AlbumActivity's result to that fragment's callback.
                    androidx.activity.result.ActivityResultLauncher launcher = fragment.pickerLauncher;
                    launcher.launch(intent, null);
                }
            }
        }

    }

    public AlbumOpenClickListener(AlbumListAdapter adapter, int position, AlbumWithCoverTask task) {
        this.adapter = adapter;
        this.task = task;
    }
}
