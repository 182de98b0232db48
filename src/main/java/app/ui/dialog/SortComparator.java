package app.ui.dialog;

import java.util.Comparator;

import app.album.AlbumItem;

/**
 * Orders album items by timestamp (type 0).
 */
public final class SortComparator implements Comparator {

    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    /** Type 0 (the only one in use): ascending timestamps, oldest first. */
    @Override
    public final int compare(Object o, Object o1) {
        AlbumItem albumItem = (AlbumItem) o;
        AlbumItem albumItem2 = (AlbumItem) o1;
        return Long.compare(albumItem.timestamp, albumItem2.timestamp);
    }
}
