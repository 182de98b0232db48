/*
 * Callback whose kind selects the result. Kind 0 returns A3.b and kind 1 returns Xg.f. Any other
 * kind returns the fixed text "Callback - onClose".
 */
package app.callbacks;

import app.functions.Callback;

import com.inmobi.media.A3;
import com.inmobi.media.Xg;

public final class ConstantSupplier implements Callback {
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return A3.b();
            case 1:
                return Xg.f();
            default:
                return "Callback - onClose";
        }
    }
}
