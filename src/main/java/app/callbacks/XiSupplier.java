/*
 * Callback whose invoke returns the result of Xg.a each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Xg;

public final class XiSupplier implements Callback {
    @Override
    public final Object invoke() {
        return Xg.a();
    }
}
