/*
 * Subtitle offset listener that holds the full-screen video widget controller it is bound to and
 * declares no methods of its own.
 */
package app.video;

import app.player.ui.SubtitleOffsetDialog.OffsetListener;

public final class ControllerHolder implements OffsetListener {
    public final FullScreenVideoWidgetController controller;

    public /* synthetic */ ControllerHolder(FullScreenVideoWidgetController txtVideoPlayController) {
        controller = txtVideoPlayController;
    }
}
