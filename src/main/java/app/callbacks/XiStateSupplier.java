/*
 * Callback whose invoke returns the result of Xi.a each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Xi;

public final class XiStateSupplier implements Callback {
    @Override
    public final Object invoke() {
        return Xi.a();
    }
}
