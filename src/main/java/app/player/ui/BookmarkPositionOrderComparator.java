/*
 * Sorts bookmarks by ascending markPosition, earliest mark first. Equal positions compare as 0, so
 * a stable sort keeps their existing order.
 */
package app.player.ui;

import java.util.Comparator;

import app.player.model.Bookmark;

public final class BookmarkPositionOrderComparator implements Comparator {
    public BookmarkPositionOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Bookmark bookmark = (Bookmark) obj;
        Bookmark bookmark2 = (Bookmark) obj2;
        return Long.compare(bookmark.markPosition, bookmark2.markPosition);
    }
}
