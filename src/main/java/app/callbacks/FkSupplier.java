/*
 * Callback whose invoke returns the result of fk_2.a on every call.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.fk_2;

public final class FkSupplier implements Callback {
    @Override
    public final Object invoke() {
        return fk_2.a();
    }
}
