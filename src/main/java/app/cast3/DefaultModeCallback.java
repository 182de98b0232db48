/*
 * Wraps another ResultCallback2: a true result first switches the device to Default mode, and any
 * result is then forwarded unchanged. A false result leaves the mode as it was.
 */
package app.cast3;

import cast.ResultCallback2;

public final class DefaultModeCallback implements ResultCallback2 {

    public final CastDevice device;

    public final ResultCallback2 callback;

    public DefaultModeCallback(CastDevice device, ResultCallback2 callback) {
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void onResult(Object _result) {
        boolean result = (boolean) _result;
        if (result) device.mode = CastDevice.Mode.Default;
        callback.onResult(result);
    }
}
