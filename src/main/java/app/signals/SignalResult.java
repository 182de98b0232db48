/*
 * Mutable collection outcome: signals starts as an empty map and error starts as null.
 */
package app.signals;

import java.util.HashMap;

public final class SignalResult {
    public final HashMap<String, Object> signals;
    public String error;

    public SignalResult() {
        this.signals = new HashMap<>();
        this.error = null;
    }

}
