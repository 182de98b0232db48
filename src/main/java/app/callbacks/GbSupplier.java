/*
 * Callback whose invoke returns the result of Gb.a on every call.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Gb;

public final class GbSupplier implements Callback {
    @Override
    public final Object invoke() {
        return Gb.a();
    }
}
