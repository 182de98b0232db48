/*
 * Consumer that refreshes a video bottom bar's toolbar actions from the controller's current media
 * item, using the controller's context.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

import vs.ThVideoPlayerUtils;

public final class BottomBarTitleConsumer implements Consumer {
    public final FullScreenVideoWidgetController holder;

    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        FullScreenVideoWidgetController fullScreenVideoWidgetController = this.holder;
        // The media item is read when accept runs, so the actions match whatever item is current
        // then.
        videoBottomBarView.setToolbarActions(ThVideoPlayerUtils.getToolbarActionsForItem(fullScreenVideoWidgetController.context, fullScreenVideoWidgetController.getCurrentMediaInfo()));
    }

    public /* synthetic */ BottomBarTitleConsumer(FullScreenVideoWidgetController txtVideoPlayController) {
        this.holder = txtVideoPlayController;
    }
}
