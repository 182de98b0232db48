/*
 * Returns the ordinal of COLOR_DODGE and creates a RenderNode with the debug name
 * OffscreenLayer.shadow; both require API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.RenderNode;

public final class ColorDodgeBlendModeCompat {
    public static int getColorDodgeOrdinal() {
        return BlendMode.COLOR_DODGE.ordinal();
    }

    public static RenderNode createShadowLayer() {
        return new RenderNode("OffscreenLayer.shadow");
    }
}
