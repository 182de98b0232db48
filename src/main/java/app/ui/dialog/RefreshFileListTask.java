/*
 * Rebuilds the select dialog's item list from a folder's media entries and pushes it into the
 * dialog's image adapter. Each entry becomes a selected AlbumItem. The adapter is updated with a
 * DiffUtil diff against its old list, or with a full refresh if it had no list. Afterwards the
 * dialog's select bars are refreshed and onHistoryCleared is called. Nothing happens while the
 * adapter is null.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import app.album.AlbumItem;
import app.detect.ActionItem;
import app.ui2.DownloadImageAdapter;
import app.util2.FormatUtils;

public final class RefreshFileListTask implements Runnable {
    public final ImageVideoSelectDialogFragment host;
    public final ActionItem folder;

    public RefreshFileListTask(ImageVideoSelectDialogFragment imageVideoSelectDialogFragment, ActionItem actionItem) {
        this.host = imageVideoSelectDialogFragment;
        this.folder = actionItem;
    }

    @Override
    public final void run() {
        ImageVideoSelectDialogFragment fragment = this.host;
        if (fragment.imageAdapter == null) {
            return;
        }
        ArrayList<AlbumItem> albumItems = new ArrayList<>();
        ActionItem actionItem = this.folder;
        ArrayList entries = actionItem.mediaList;
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Object obj = entries.get(index);
            // index is incremented before it is used as the id, so ids start at 1 and the third
            // entry gets id 3.
            index++;
            ActionItem.MediaItem fileEntry = (ActionItem.MediaItem) obj;
            AlbumItem albumItem = new AlbumItem();
            albumItem.payload = actionItem;
            albumItem.id = index;
            albumItem.name = fileEntry.name;
            // Entry types 1 and 2 are kept as they are; any other value, such as 0 or 3, becomes
            // 4.
            int entryType = fileEntry.type;
            if (entryType == 1) {
                albumItem.type = 1;
            } else if (entryType == 2) {
                albumItem.type = 2;
            } else {
                albumItem.type = 4;
            }
            albumItem.url = fileEntry.url;
            albumItem.thumbnailUrl = fileEntry.thumbnailUrl;
            albumItem.duration = FormatUtils.parseDuration(fileEntry.videoDuration);
            // Only m3u8 entries get a format; every other entry keeps a null format.
            albumItem.format = fileEntry.isM3u8 ? "m3u8" : null;
            // Every rebuilt item starts selected, whatever was selected before.
            albumItem.selected = true;
            albumItem.name = fileEntry.name;
            albumItems.add(albumItem);
        }
        DownloadImageAdapter adapter = fragment.imageAdapter;
        List<AlbumItem> oldList = adapter.items;
        if (oldList != null) {
            // The diff is computed while the adapter still holds the old list, and items are
            // switched to the new list before dispatchUpdatesTo so that rebinding reads the new
            // data.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DownloadImageAdapter.ImageDiffCallback(oldList, albumItems));
            adapter.items = albumItems;
            diffResult.dispatchUpdatesTo(adapter);
        } else {
            adapter.items = albumItems;
            adapter.notifyDataSetChanged();
        }
        adapter.items = albumItems;
        fragment.refreshSelectBars();
        fragment.onHistoryCleared();
    }
}
