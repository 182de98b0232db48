/*
 * Callback whose kind picks the call. Kind 0 returns E0.b, and any other kind returns ej_2.a.
 * Neither branch reads any other state of this object.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.E0;
import com.inmobi.media.ej_2;

public final class ModuleSupplier implements Callback {
    public final int kind;

    public ModuleSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return E0.b();
            default:
                return ej_2.a();
        }
    }
}
