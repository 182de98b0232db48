package com.explorestack.protobuf;

import app.video.ActivityVideoPlayManager;

/**
 * The end of a seek the user made on the progress bar: logs whether the player took it.
 */
public final class u_2 {
    public void a(boolean success) {
        ActivityVideoPlayManager.LOGGER.debug("stopSeeking result: " + success);
    }
}
