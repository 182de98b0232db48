/*
 * Consumer that sets the favourite icon to its off state on each video bottom bar it receives.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class FavIconResetConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        videoBottomBarView.setFavIconState(false);
    }
}
