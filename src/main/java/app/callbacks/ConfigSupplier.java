/*
 * Callback selected by kind. Kind 0 returns l1_2.d on the target. Any other kind only checks the
 * target and returns Kotlin's Unit.INSTANCE.
 */
package app.callbacks;

import app.functions.Callback;
import kotlin.Unit;
import app.storage.StorageTracker;

public final class ConfigSupplier implements Callback {
    public final int kind;
    public final Object target;

    public ConfigSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return com.inmobi.media.l1_2.d((com.inmobi.media.l1_2) this.target);
            default:
                ((StorageTracker) this.target).getClass();
                return Unit.INSTANCE;
        }
    }
}
