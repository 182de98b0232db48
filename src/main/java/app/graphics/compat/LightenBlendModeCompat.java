/*
 * Returns the ordinal of BlendMode.LIGHTEN and creates a RenderNode with the debug name
 * OffscreenLayer.main; both require API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.RenderNode;

public final class LightenBlendModeCompat {
    public static int getLightenOrdinal() {
        return BlendMode.LIGHTEN.ordinal();
    }

    public static RenderNode createOffscreenLayer() {
        return new RenderNode("OffscreenLayer.main");
    }
}
