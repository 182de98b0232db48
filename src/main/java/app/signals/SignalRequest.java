/*
 * Immutable pair of an a_2 callback and the SignalResult that collection fills for it.
 */
package app.signals;

import com.unity3d.scar.adapter.common.a_2;

public final class SignalRequest<T> {
    public final a_2 callback;
    public final SignalResult result;

    public SignalRequest(a_2 callback, SignalResult result) {
        this.callback = callback;
        this.result = result;
    }
}
