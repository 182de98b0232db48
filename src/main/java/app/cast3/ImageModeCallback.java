/*
 * Sets the device to Image mode when the boolean result is true, then forwards the result to the
 * ImageTransitionCallback in every case. A false result leaves the current mode unchanged.
 */
package app.cast3;

import cast.control.ImageTransitionCallback;

import cast.ResultCallback2;

public final class ImageModeCallback implements ResultCallback2 {

    public final CastDevice device;

    public final ImageTransitionCallback callback;

    public ImageModeCallback(CastDevice device, ImageTransitionCallback callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void onResult(Object _result) {
        boolean result = (boolean) _result;
        if (result) device.mode = CastDevice.Mode.Image;
        callback.onResult(result);
    }
}
