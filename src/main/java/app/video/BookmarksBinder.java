/*
 * Consumer that copies the widget controller's current bookmarks onto a bottom bar view. The
 * argument must be a VideoBottomBarView or the cast fails.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BookmarksBinder implements Consumer {
    public final FullScreenVideoWidgetController player;

    public BookmarksBinder(FullScreenVideoWidgetController player) {
        this.player = player;
    }

    @Override
    public final void accept(Object o) {
        ((VideoBottomBarView) o).setBookmarks(this.player.bookmarks);
    }
}
