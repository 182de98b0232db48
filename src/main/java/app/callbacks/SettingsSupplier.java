/*
 * Callback whose invoke returns the result of B5.b each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.B5;

public final class SettingsSupplier implements Callback {
    @Override
    public final Object invoke() {
        return B5.b();
    }
}
