/*
 * Registers a BackCallback with a window's back dispatcher at priority 0, which is the default
 * priority.
 */
package app.window;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbacks {
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher,
            BackCallback backCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallback);
    }
}
