/*
 * Sets the given icon on a shortcut builder in one call.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;

public final class ShortcutIcon {
    public static void applyIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }
}
