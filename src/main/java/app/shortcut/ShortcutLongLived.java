/*
 * Marks the shortcut being built as not long-lived through its builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutLongLived {
    public static void applyLongLived(ShortcutInfo.Builder builder) {
        builder.setLongLived(false);
    }
}
