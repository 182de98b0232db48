/*
 * Callback whose invoke returns the result of Pe.h each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Pe;

public final class PeSupplierH implements Callback {
    @Override
    public final Object invoke() {
        return Pe.h();
    }
}
