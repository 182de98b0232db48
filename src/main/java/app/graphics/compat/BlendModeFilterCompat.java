/*
 * Builds a BlendModeColorFilter from a color int and a BlendMode, and marks a RenderNode as having
 * overlapping rendering, returning whether that setting changed; both require API 29.
 */
package app.graphics.compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;

public final class BlendModeFilterCompat {
    public static BlendModeColorFilter createBlendModeColorFilter(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }

    public static boolean setOverlappingRendering(RenderNode node) {
        return node.setHasOverlappingRendering(true);
    }
}
