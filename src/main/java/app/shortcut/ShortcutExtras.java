/*
 * Hands the given persistable bundle to a shortcut builder as its extras.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;
import android.os.PersistableBundle;

public final class ShortcutExtras {
    public static void applyExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }
}
