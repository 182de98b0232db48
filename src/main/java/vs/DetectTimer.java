/*
 * A five-second countdown that reads the manager's server device list on each tick and, when it
 * ends, reports success or a network status through the manager.
 */
package vs;

import android.os.CountDownTimer;

import app.module.AppContext;

import app.video.FullScreenVideoWidgetController;

import app.browser.WebPageTask;

import app.model.CastEvent;

import java.util.ArrayList;

/**
 * Checks once a second, for five seconds, whether cast devices were found.
 */
public final class DetectTimer extends CountDownTimer {
    public final CastDeviceDetectManager manager;
    /**
     * Reflects only the latest tick: a tick that sees a null or empty list resets it, so success
     * needs devices on the last tick before finishing.
     */
    public boolean hasDevices = false;

    public DetectTimer(CastDeviceDetectManager manager) {
        super(5000L, 1000L);
        this.manager = manager;
    }

    @Override
    public final void onFinish() {
        // Cleared before any callback runs, so the callbacks already see the scan as stopped.
        this.manager.timer = null;
        this.manager.detecting = false;
        if (this.hasDevices) {
            if (this.manager.callback != null) {
                FullScreenVideoWidgetController controller = (FullScreenVideoWidgetController) this.manager.callback.manager.widgetController;
                controller.forwardCastSelection(CastEvent.DetectDone);
            }

            if (this.manager.doneCallback != null) {
                this.manager.doneCallback.run();
            }

            this.manager.server.release();
        } else {
            // With no devices, the getNetworkStatus code, 0 to 3, goes to onDetectError.
            int type = CastNetworkUtils.getNetworkStatus(this.manager.context);
            if (this.manager.callback != null) {
                this.manager.callback.onDetectError(type);
            }
        }

    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // server must be set before the timer starts, as every tick reads its device list.
        ArrayList devices = this.manager.server.devices;
        if (devices != null && !devices.isEmpty()) {
            this.hasDevices = true;
            AppContext.post(new WebPageTask(this, devices, 1));
        } else {
            this.hasDevices = false;
        }
    }
}
