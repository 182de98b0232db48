/*
 * Callback whose invoke returns the result of r6_2.a each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.r6_2;

public final class ProviderSupplier implements Callback {
    @Override
    public final Object invoke() {
        return r6_2.a();
    }
}
