/*
 * Gives the shortcut being built rank zero through its builder.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutRank {
    public static void applyRank(ShortcutInfo.Builder builder) {
        builder.setRank(0);
    }
}
