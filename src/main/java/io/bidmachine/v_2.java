package io.bidmachine;

import cast.ResultCallback2;
import cast.control.CastController;

/**
 * Receives whether a resume request to the cast device succeeded and hands the flag on to the
 * caller's callback.
 */
public final class v_2 {
    public final CastController controller;
    public final ResultCallback2<Boolean> callback;

    public v_2(CastController controller, ResultCallback2<Boolean> callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void d(boolean success) {
        CastController.log.info("==============> ThinkCastController > resume > result: " + success);
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
