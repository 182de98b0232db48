/*
 * Passes null as the long label to a shortcut builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutLongLabel {
    public static void applyLongLabel(ShortcutInfo.Builder builder) {
        builder.setLongLabel(null);
    }
}
