/*
 * Returns the ordinal of BlendMode.DARKEN and places a RenderNode at the origin with the given
 * width and height; both require API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.RenderNode;

public final class DarkenBlendModeCompat {
    public static int getDarkenOrdinal() {
        return BlendMode.DARKEN.ordinal();
    }

    public static void setNodeSizeAtOrigin(RenderNode node, int width, int height) {
        node.setPosition(0, 0, width, height);
    }
}
