/*
 * Clears the disabled message on a shortcut builder by passing null.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

public final class ShortcutDisabledMessage {
    public static void applyDisabledMessage(ShortcutInfo.Builder builder) {
        builder.setDisabledMessage(null);
    }
}
