/*
 * Logs an error message that page script reports through MediaJs.onError and passes it on to the
 * detector's listener. With no listener set, it only logs.
 */
package app.media3;

import app.media2.LogUtil;

public final class JsErrorNotifier implements Runnable {

    public final MediaDetector.MediaJs jsInterface;
    public final String message;

    public JsErrorNotifier(MediaDetector.MediaJs jsInterface, String message) {
        this.jsInterface = jsInterface;
        this.message = message;
    }

    @Override
    public final void run() {
        LogUtil.logConcat("ThMediaJs.onError: ", this.message, MediaDetector.logger);
        DetectorListener listener = this.jsInterface.detector.listener;
        if (listener != null) {
            listener.onError(this.message);
        }
    }
}
