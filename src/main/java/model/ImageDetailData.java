/*
 * Wraps the dialog's AlbumItem list for the preview screen. getItem copies each picture's path,
 * url and size into a new PreviewItem, while selection changes write straight onto the AlbumItem,
 * so the dialog sees them.
 */
package model;

import app.album.AlbumItem;

import com.drasavik.main.ui.activity.PreviewImageActivity;

import java.util.List;

/**
 * The pictures that the select dialog hands to the full-screen preview (through the shared cache),
 * with how many of the dialog's items are selected.
 */
public final class ImageDetailData implements PreviewImageActivity.PreviewSource<AlbumItem> {
    public int selectedCount;
    /**
     * The caller's list itself, not a copy; for selectedCount to be right, it must match how many
     * items are selected at construction.
     */
    public final List<AlbumItem> items;

    public ImageDetailData(int selectedCount, List<AlbumItem> items) {
        this.selectedCount = selectedCount;
        this.items = items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public List<AlbumItem> getSource() {
        return items;
    }

    @Override
    public PreviewImageActivity.PreviewItem getItem(int position) {
        AlbumItem albumItem = items.get(position);
        // A fresh PreviewItem on each call; changes to it do not reach the AlbumItem.
        PreviewImageActivity.PreviewItem item = new PreviewImageActivity.PreviewItem();
        item.path = albumItem.path;
        item.url = albumItem.url;
        item.width = albumItem.width;
        item.height = albumItem.height;
        return item;
    }

    @Override
    public void setSelected(int position, boolean selected) {
        AlbumItem albumItem = items.get(position);
        // The count moves only on a real change: with a count of 2, selecting an already selected
        // item keeps 2, and clearing it gives 1.
        if (albumItem.selected != selected) {
            albumItem.selected = selected;
            selectedCount += selected ? 1 : -1;
        }
    }

    @Override
    public boolean isSelected(int position) {
        return items.get(position).selected;
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }
}
