/*
 * Shifts a RenderNode horizontally by offset pixels; RenderNode requires API 29.
 */
package app.graphics.compat;

import android.graphics.RenderNode;

public final class RenderNodeCompat {
    public static void offsetLeftAndRight(RenderNode node, int offset) {
        node.offsetLeftAndRight(offset);
    }
}
