/*
 * Callback whose invoke returns the result of Pe.a each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Pe;

public final class PeSupplierA implements Callback {
    @Override
    public final Object invoke() {
        return Pe.a();
    }
}
