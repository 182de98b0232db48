/*
 * Returns the ordinal of BlendMode.SRC_IN; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class BlendModeSrcInCompat {
    public static int getSrcInOrdinal() {
        return BlendMode.SRC_IN.ordinal();
    }
}
