package app.floating;

import android.view.View;

import app.player.VideoPlayerController;

/**
 * Generic click handler.
 * Uses an 'action' type to determine the behavior.
 */
public final class FloatingClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FloatingClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The action selects the target type; a mismatched target throws ClassCastException. Any
        // 0 is the floating window's next button; any other action a tap on the docked in-app control.
        switch (action) {
            case 0: {
                ABLoopController handler = (ABLoopController) target;
                FloatingVideoPlayManagerImpl.Ref ref = handler.ref;
                // The controller's ref must be set; a null ref throws here.
                FloatingVideoPlayManagerImpl manager = ref.getOuter();
                VideoPlayerController controller = manager.player;
                if (controller != null) {
                    controller.playNext();
                }
                // restartPlayback assumes manager.player is set. It refreshes the navigation after
                // moving to the next item.
                if (controller != null) {
                    manager.restartPlayback();
                }
                handler.nextButton.setVisibility(View.GONE);
                handler.previousButton.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout inApp =
                        (com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout) target;
                com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout.a(inApp);
                break;
            }
        }
    }
}
