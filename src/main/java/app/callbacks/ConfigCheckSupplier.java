/*
 * Callback that chooses its check by kind. Kind 0 returns l1_2.e on the target. Any other kind
 * reports on the database of the target StorageTracker.
 */
package app.callbacks;

import app.functions.Callback;
import app.storage.StorageTracker;

public final class ConfigCheckSupplier implements Callback {
    public final int kind;
    public final Object target;

    public ConfigCheckSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return com.inmobi.media.l1_2.e((com.inmobi.media.l1_2) this.target);
            default:
                StorageTracker config = (StorageTracker) this.target;
                // This is true when the database is closed or busy. It is false only when the
                // database is open and idle.
                return !config.database.isOpen() || config.database.isBusy();
        }
    }
}
