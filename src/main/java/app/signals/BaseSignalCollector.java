/*
 * Base class for signal collectors. Its inner Runnable reports a finished SignalResult to a
 * SignalCallback when run, and it needs an enclosing collector instance.
 */
package app.signals;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class BaseSignalCollector implements SignalCollector {

    public final class SignalNotifier implements Runnable {
        public final SignalCallback callback;
        public final SignalResult signals;

        public SignalNotifier(SignalCallback callback, SignalResult signals) {
            this.callback = callback;
            this.signals = signals;
        }

        @Override
        public final void run() {
            // Collected signals take priority over an error. A non-empty map is sent as its JSON
            // text, such as {"k":1}. Otherwise a set error fails the request, and with neither, an
            // empty string is reported as success.
            HashMap<String, Object> values = signals.signals;
            if (values.size() > 0) {
                callback.onSignalsCollected(new JSONObject(values).toString());
            } else if (signals.error != null) {
                callback.onSignalsCollectionFailed(signals.error);
            } else {
                callback.onSignalsCollected("");
            }
        }
    }
}
