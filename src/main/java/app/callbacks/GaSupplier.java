/*
 * Callback whose invoke returns the result of Ga.a on every call.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Ga;

public final class GaSupplier implements Callback {
    @Override
    public final Object invoke() {
        return Ga.a();
    }
}
