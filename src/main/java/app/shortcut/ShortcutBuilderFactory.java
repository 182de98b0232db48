/*
 * Starts a shortcut builder bound to the given activity, always with the shortcut id main.
 */
package app.shortcut;

import android.content.pm.ShortcutInfo;

import com.drasavik.main.ui.activity.MainActivity;

public final class ShortcutBuilderFactory {
    public static ShortcutInfo.Builder createBuilder(MainActivity activity) {
        return new ShortcutInfo.Builder(activity, "main");
    }
}
