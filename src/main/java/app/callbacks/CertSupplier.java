/*
 * Callback whose invoke returns the value of eh_2.c, asked for again on each call.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.eh_2;

public final class CertSupplier implements Callback {
    @Override
    public final Object invoke() {
        return eh_2.c();
    }
}
