/*
 * Callback whose kind chooses the call. Kind 0 passes the target to Ld.b, and every other kind
 * passes it to nn.a. A target of the wrong type for its kind throws ClassCastException.
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.Ld;
import com.inmobi.media.nn;

public final class ConfigMapSupplier implements Callback {
    public final int kind;
    public final Object target;

    public ConfigMapSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Ld.b((Ld) this.target);
            default:
                return nn.a((nn) this.target);
        }
    }
}
