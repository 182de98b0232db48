/*
 * Handles the result of setting an image URI on the cast device. On success it marks the
 * controller TRANSITIONING, stamps lastUpdateTime and calls play with the image listener. On
 * failure it logs and returns without notifying the listener.
 */
package cast.control;

import android.os.SystemClock;

import app.module.Logger;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import cast.ResultCallback2;

import image.ImageCallback;

import media.MediaInfo2;

public final class ImageTransitionCallback implements ResultCallback2<Boolean> {
    public final CastController controller;
    public final ImageCallback listener;

    public ImageTransitionCallback(CastController controller, ImageCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean result) {
        if (!result) {
            CastController.log.error("Fail to setAVTransportURI showLocalImage", null);
            Logger presenterLogger = CastImagePresenter.logger;
            return;
        }

        // Reaching play() depends on a castDevice still being set on the controller when this
        // result arrives.
        controller.state =MediaInfo2.TRANSITIONING;
        controller.lastUpdateTime = SystemClock.elapsedRealtime();
        controller.castDevice.play(listener);
    }

}
