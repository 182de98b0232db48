/*
 * Handles the result of setting a transport URI on the cast device. On failure it logs and reports
 * false to the caller's callback. On success it marks the shared controller as TRANSITIONING and
 * hands both controller and callback to a task run on the app executor.
 */
package cast.control;

import app.module.AppExecutors;

import app.video.LocalVideoCastCallback;

import cast.ResultCallback2;

import com.ironsource.fk_2;

import media.MediaInfo2;

public final class AvTransportUriCallback implements ResultCallback2<Boolean> {
    public final CastController controller;
    public final LocalVideoCastCallback callback;

    public AvTransportUriCallback(CastController controller, LocalVideoCastCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean result) {
        if (!result) {
            CastController.log.error("Fail to setAVTransportURI", null);
            callback.onResult(false);
            return;
        }
        controller.state = MediaInfo2.TRANSITIONING;
        AppExecutors.executor.execute(new fk_2(4, controller, callback));
    }
}
