/*
 * Each get call returns a new b_2 built with no arguments.
 */
package app.dispatch2;

import androidx.media3.exoplayer.b_2;

import app.base.ObjectSupplier;

public final class SimpleProvider implements ObjectSupplier {
    public SimpleProvider() {
    }

    @Override
    public Object get() {
        return new b_2();
    }
}
