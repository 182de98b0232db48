/*
 * Pushes the controller's bookmarks into the VideoBottomBarView passed to accept.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BookmarkConsumer implements Consumer {
    public final FullScreenVideoWidgetController controller;

    public BookmarkConsumer(FullScreenVideoWidgetController fullScreenVideoWidgetController) {
        this.controller = fullScreenVideoWidgetController;
    }

    @Override
    public final void accept(Object obj) {
        // bookmarks is read when accept runs, not when the consumer is built, so the bar gets the
        // controller's list as it is at that moment.
        FullScreenVideoWidgetController fullScreenVideoWidgetController = this.controller;
        ((VideoBottomBarView) obj).setBookmarks(fullScreenVideoWidgetController.bookmarks);
    }
}
