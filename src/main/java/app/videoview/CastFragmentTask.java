/*
 * Deferred task whose action code picks its work: action 0 refreshes the player controller state
 * of the target ThVideoViewFragment, and any other action does nothing. The check runs when the
 * task executes, not when it is created, so the fragment may have been removed in between.
 */
package app.videoview;

import app.module.Logger;
import app.player.VideoPlayerController;
import app.video.ActivityVideoPlayManager;

/**
 * With action 0, target must be a ThVideoViewFragment whose player controller is refreshed.
 */
public final class CastFragmentTask implements Runnable {
    public final int action;
    public final Object target;

    public CastFragmentTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ThVideoViewFragment fragment = (ThVideoViewFragment) target;
                Logger logger2 = ThVideoViewFragment.LOG;
                // Skips the refresh when the fragment is no longer attached to its activity.
                if (fragment.isAdded()) {
                    ActivityVideoPlayManager playManager = fragment.playManager;
                    VideoPlayerController          playController = null;
                    // A missing play manager or controller ends the task quietly without
                    // refreshing anything.
                    if (playManager != null) {
                        playController = playManager.playController;
                    }
                    if (playController != null) {
                        playController.refreshState();
                    }
                }
                break;
        }
    }
}
