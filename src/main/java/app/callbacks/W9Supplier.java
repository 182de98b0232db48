/*
 * Callback whose invoke returns the result of W9.b each time it is called.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.W9;

public final class W9Supplier implements Callback {
    @Override
    public final Object invoke() {
        return W9.b();
    }
}
