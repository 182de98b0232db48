/*
 * Result callback that ignores the result and logs an info line marking that the volume-up step
 * finished.
 */
package app.video;

import cast.ResultCallback2;

public final class VolumeUpLogger implements ResultCallback2 {
    @Override
    public final void onResult(Object result) {
        ActivityVideoPlayManager.LOGGER.info("==============> FullScreenVideoPlayManagerImpl > onVolumeUpKeyPressed > up complete");
    }
}
