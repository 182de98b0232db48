/*
 * Callback whose invoke returns the result of s6_2.f each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

public final class CookieSupplier implements Callback {
    @Override
    public final Object invoke() {
        return com.inmobi.media.s6_2.f();
    }
}
