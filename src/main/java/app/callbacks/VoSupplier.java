/*
 * Callback whose invoke returns the result of Vo.a each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Vo;

public final class VoSupplier implements Callback {
    @Override
    public final Object invoke() {
        return Vo.a();
    }
}
