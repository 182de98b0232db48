/*
 * Runnable chosen by mode: 0 logs a cast-device-detected analytics event with no parameters, and
 * any other value starts a cast scan with argument 1.
 */
package app.video;

import analytics.Analytics;
import app.cast.CastManager;

public final class CastDetectRunnable implements Runnable {
    public final int mode;

    public /* synthetic */ CastDetectRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Analytics.getInstance().logEvent("detect_cast_device_success", null);
                return;
            default:
                CastManager.scan(1);
                return;
        }
    }
}
