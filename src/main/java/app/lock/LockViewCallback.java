package app.lock;

import com.welvelix.thvideoplayer.ui.view.LockView;

import app.video.FullScreenVideoWidgetController;

/** The full-screen player's lock button: each tap locks or unlocks the player's controls. */
public final class LockViewCallback implements LockView.LockViewCallback {
    public final FullScreenVideoWidgetController controller;

    public LockViewCallback(FullScreenVideoWidgetController controller) {
        this.controller = controller;
    }

    @Override
    public void onUnlock() {
        controller.toggleLock();
    }
}
