package callbacks;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import app.video.FullScreenVideoWidgetController;

/**
 * Lets the subtitle view ask the player screen to hide its controls before a drag.
 */
public final class UiHideRequestHandler implements SubtitleTextView.OnUIHideRequestListener {
    public final FullScreenVideoWidgetController controller;

    public UiHideRequestHandler(FullScreenVideoWidgetController controller) {
        this.controller = controller;
    }
}
