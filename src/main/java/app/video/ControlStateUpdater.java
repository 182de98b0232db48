/*
 * Syncs the previous and next buttons of a video bottom bar with whether the playing controller's
 * playlist has an item before and after the current one. Each button is looked up through the same
 * callback chain. A missing controller or playlist counts as "no neighbour".
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.player.VideoPlayerController;

import java.util.function.Consumer;

public final class ControlStateUpdater implements Consumer {
    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        VideoBottomBarView.Callback callback = videoBottomBarView.callback;
        // With no callback set, both buttons keep whatever state they already had.
        if (callback != null) {
            // The callback must be the controller's VideoBottomBarSeekCallback. A missing
            // controller or playlist disables the button.
            VideoPlayerController controller = ((FullScreenVideoWidgetController.VideoBottomBarSeekCallback) callback).controller.getPlayController();
            PlaylistOrder playingIndexManager = controller != null ? controller.playlist : null;
            boolean z = playingIndexManager != null && playingIndexManager.hasPrevious();
            // Each button gets setEnabled and updateButtonState with the same flag, so its enabled
            // state and its look stay in step.
            videoBottomBarView.previousButton.setEnabled(z);
            videoBottomBarView.updateButtonState(videoBottomBarView.previousButton, z);
            VideoPlayerController controller2 = ((FullScreenVideoWidgetController.VideoBottomBarSeekCallback) videoBottomBarView.callback).controller.getPlayController();
            PlaylistOrder playingIndexManager2 = controller2 != null ? controller2.playlist : null;
            boolean z2 = playingIndexManager2 != null && playingIndexManager2.hasNext();
            videoBottomBarView.nextButton.setEnabled(z2);
            videoBottomBarView.updateButtonState(videoBottomBarView.nextButton, z2);
        }
    }
}
