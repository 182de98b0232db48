/*
 * Process-wide singleton created lazily with double-checked locking; the volatile field makes
 * other threads see a fully constructed instance.
 */
package app.power;

import androidx.annotation.NonNull;

public final class SharedInstance {
    public static volatile SharedInstance instance;

    public static SharedInstance getInstance() {
        if (instance == null) {
            synchronized (SharedInstance.class) {
                if (instance == null) {
                    instance = new SharedInstance();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static void checkInitialized() {
        throw new IllegalStateException("Call init first!");
    }
}
