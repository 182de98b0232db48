/*
 * Sets a RenderNode's left, top, right and bottom bounds in one call; requires API 29.
 */
package app.graphics.compat;

import android.graphics.RenderNode;

public final class RenderNodeLayoutCompat {
    public static void setNodePosition(RenderNode node, int left, int top, int right, int bottom) {
        node.setPosition(left, top, right, bottom);
    }
}
