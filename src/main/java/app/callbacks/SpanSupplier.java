/*
 * Callback whose invoke returns the result of n4_2.a each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.n4_2;

public final class SpanSupplier implements Callback {
    @Override
    public final Object invoke() {
        return n4_2.a();
    }
}
