/*
 * Back-press callback that is enabled from construction through super(true) and reads the
 * handler's current value on every press. An update to the holder therefore takes effect without
 * re-registering; a value that is not a b60.a_2 fails with ClassCastException.
 */
package app.ui.compose;

import androidx.activity.OnBackPressedCallback;

import k0.k1_2;

public final class BackPressCallback extends OnBackPressedCallback {

    public final k1_2 handler;

    public BackPressCallback(k1_2 handler) {
        super(true);
        this.handler = handler;
    }

    @Override
    public final void handleOnBackPressed() {
        final b60.a_2 handlerR = (b60.a_2) handler.getValue();
        handlerR.invoke();
    }
}
