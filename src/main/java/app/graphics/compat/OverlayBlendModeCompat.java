/*
 * Returns the ordinal of BlendMode.OVERLAY; BlendMode requires API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;

public final class OverlayBlendModeCompat {
    public static int getOverlayOrdinal() {
        return BlendMode.OVERLAY.ordinal();
    }
}
