/*
 * Orders Bookmark objects by their markPosition.
 */
package app.video;

import java.util.Comparator;

import app.player.model.Bookmark;

public final class PlaybackItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Bookmark bookmark = (Bookmark) obj;
        Bookmark bookmark2 = (Bookmark) obj2;
        long diff = bookmark.markPosition - bookmark2.markPosition;
        if (diff == 0) {
            return 0;
        }
        // Only the sign of the difference is returned: 5000 vs 12000 gives -1, 12000 vs 5000 gives
        // 1, and equal positions give 0.
        return diff < 0 ? -1 : 1;
    }
}
