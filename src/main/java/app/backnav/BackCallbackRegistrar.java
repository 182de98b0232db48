/*
 * Registers the rewarded-ad back callback at priority 0, the platform default;
 * OnBackInvokedDispatcher exists only from Android 13 on.
 */
package app.backnav;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackRegistrar {

    public static void registerBackCallback(final OnBackInvokedDispatcher onBackInvokedDispatcher, final RewardedBackCallback callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
