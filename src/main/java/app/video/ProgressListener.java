/*
 * Turns a time picked in the bookmark sheet into a seek on the full-screen controller.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.BookmarkPopupView;

public final class ProgressListener implements BookmarkPopupView.BookmarkSheetCallback {
    public final FullScreenVideoWidgetController controller;

    public ProgressListener(FullScreenVideoWidgetController fullScreenVideoWidgetController) {
        this.controller = fullScreenVideoWidgetController;
    }

    public final void onTimeChanged(long time) {
        FullScreenVideoWidgetController fullScreenVideoWidgetController = this.controller;
        PlayManagerCallbackImpl playManagerCallbackImpl = fullScreenVideoWidgetController.callbacks;
        if (playManagerCallbackImpl != null) {
            // Start, tuning and stop are called in that order with the same time, so the callbacks
            // see a whole tune sequence that ends at that time. The cover view is hidden
            // afterwards.
            playManagerCallbackImpl.onProgressTuneStart(time);
            fullScreenVideoWidgetController.callbacks.onProgressTuning(time);
            fullScreenVideoWidgetController.callbacks.onProgressTuneStop(time);
            fullScreenVideoWidgetController.coverView.hide();
        }
        // The timer refresh runs even when callbacks is null.
        FullScreenVideoWidgetController.refreshTimerAfterSeek(fullScreenVideoWidgetController, time);
    }
}
