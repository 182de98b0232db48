/*
 * Callback whose result depends on kind. Kind 0 returns C9.b. Kind 1 returns what
 * NamedFactory.create gives for the string io.ktor.client.plugins.SaveBody. Any other kind returns
 * a fixed message about a webView that was not clicked.
 */
package app.callbacks;

import app.functions.Callback;
import app.util.NamedFactory;

import com.inmobi.media.C9;

public final class ConstantMessageSupplier implements Callback {
    public final int kind;

    public ConstantMessageSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return C9.b();
            case 1:
                return NamedFactory.create("io.ktor.client.plugins.SaveBody");
            default:
                return "Can't open url because webView wasn't clicked";
        }
    }
}
