/*
 * Callback that opens something chosen by kind. Kind 0 returns Mc.a on the target. Any other kind
 * asks the target Connections.Driver to open the ":memory:" name and returns what it opens.
 */
package app.callbacks;

import app.functions.Callback;
import app.storage.Connections;

import com.inmobi.media.Mc;

public final class DatabaseOpener implements Callback {
    public final int kind;
    public final Object target;

    public DatabaseOpener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Mc.a((Mc) target);
            default:
                return ((Connections.Driver) this.target).open(":memory:");
        }
    }
}
