/*
 * Returns the window's top-left rounded corner, position 0, which can be null.
 */
package app.media2;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class WindowCornerGetter {
    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(0);
    }
}
