/*
 * Completes a volume change started by CastController.setVolume. It reopens the volumeReady gate
 * so the next change is accepted, then forwards the result to the caller's callback, which may be
 * null.
 */
package cast.control;

import androidx.annotation.Nullable;

import cast.ResultCallback2;

public final class VolumeSetCallback implements ResultCallback2<Boolean> {
    public final CastController controller;
    public final ResultCallback2<Boolean> callback;

    public VolumeSetCallback(CastController controller, ResultCallback2<Boolean> callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResult(@Nullable Boolean result) {
        CastController.log.info("==============> ThinkCastController > setVolume > set volume result: " + result);
        // Reset for any result, including false, so a failed change does not block later ones.
        controller.volumeReady = true;
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
