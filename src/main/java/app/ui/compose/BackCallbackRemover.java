/*
 * When a() is called, unregisters the wrapped back-press callback from every dispatcher it was
 * added to.
 */
package app.ui.compose;

import k0.j0_2;

public final class BackCallbackRemover implements j0_2 {

    public final BackPressCallback callback;

    public BackCallbackRemover(BackPressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void a() {
        callback.remove();
    }
}
