/*
 * Sorts album items by pixel area, largest first, because the arguments to Integer.compare are
 * swapped. A 100x200 item (area 20000) sorts before a 50x50 item (area 2500).
 */
package app.ui.dialog;

import java.util.Comparator;

import app.album.AlbumItem;
import app.module.Logger;

public final class AreaDescComparator implements Comparator {
    public AreaDescComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AlbumItem albumItem = (AlbumItem) obj;
        AlbumItem albumItem2 = (AlbumItem) obj2;
        Logger logger = ImageVideoSelectDialogFragment.LOG;
        return Integer.compare(albumItem2.width * albumItem2.height, albumItem.width * albumItem.height);
    }
}
