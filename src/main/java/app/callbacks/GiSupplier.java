/*
 * Callback whose invoke returns the result of Gi.a on every call.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Gi;

public final class GiSupplier implements Callback {
    @Override
    public final Object invoke() {
        return Gi.a();
    }
}
