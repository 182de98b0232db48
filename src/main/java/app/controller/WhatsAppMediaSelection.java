/*
 * Adapts a list of DownloadItem entries to the detail viewer's item-source interface, turning each
 * entry into a MediaItem and counting how many are selected. The viewer reads items by position
 * and toggles selection through setSelected, which keeps the cached count in step with each item's
 * flag. items is assigned from outside, and only getSize accepts it being null.
 */
package app.controller;

import media.DownloadItem;

import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps DownloadItem entries for the detail viewer. selectedCount stays correct only if selection
 * changes go through setSelected. Writing item.selected directly skips the count.
 */
public final class WhatsAppMediaSelection implements FileSelectDetailViewActivity.ItemSource<DownloadItem> {
    public ArrayList<DownloadItem> items;
    public int selectedCount;

    @Override
    public final FileSelectDetailViewActivity.MediaItem getItem(int position) {
        DownloadItem item = items.get(position);
        FileSelectDetailViewActivity.MediaItem mediaItem = new FileSelectDetailViewActivity.MediaItem();
        boolean selected = item.selected;
        // Type 1 copies width and height into the MediaItem and type 2 copies only the type; any
        // other type throws IllegalArgumentException.
        if (item.type == 1) {
            mediaItem.type = 1;
            mediaItem.width = item.width;
            mediaItem.height = item.height;
        } else if (item.type == 2) {
            mediaItem.type = 2;
        } else {
            throw new IllegalArgumentException("Unknown WhatsAppMediaItem type： " + item.type);
        }
        mediaItem.url = item.file.getUri().toString();
        if (!item.file.getUri().toString().startsWith("content://")) {
            mediaItem.size = item.file.length();
        }
        mediaItem.title = item.file.getName();
        return mediaItem;
    }

    @Override
    public final void setSelected(int i, boolean z) {
        List<DownloadItem> list = this.items;
        // Only a real change moves the count. For example, with a count of 2, setSelected(i, true)
        // on an item already selected leaves the count at 2.
        if (list.get(i).selected != z) {
            if (z) {
                this.selectedCount++;
            } else {
                this.selectedCount--;
            }
            list.get(i).selected = z;
        }
    }

    @Override
    public final int getSelectedCount() {
        return this.selectedCount;
    }

    @Override
    public final boolean isSelected(int i) {
        return this.items.get(i).selected;
    }

    @Override
    public final int getSize() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final List<DownloadItem> getSource() {
        return this.items;
    }
}
