/*
 * Sorts album items by timestamp, newest first, because the arguments to Long.compare are swapped.
 * A timestamp of 200 sorts before 100, and equal timestamps compare as 0.
 */
package app.ui.dialog;

import java.util.Comparator;

import app.album.AlbumItem;
import app.module.Logger;

public final class DateDescComparator implements Comparator {
    public DateDescComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AlbumItem albumItem = (AlbumItem) obj;
        AlbumItem albumItem2 = (AlbumItem) obj2;
        Logger logger = ImageVideoSelectDialogFragment.LOG;
        return Long.compare(albumItem2.timestamp, albumItem.timestamp);
    }
}
