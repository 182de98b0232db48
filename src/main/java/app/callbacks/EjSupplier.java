/*
 * Callback whose invoke returns the result of ej_2.b on every call.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.ej_2;

public final class EjSupplier implements Callback {
    @Override
    public final Object invoke() {
        return ej_2.b();
    }
}
