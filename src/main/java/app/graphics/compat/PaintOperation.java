package app.graphics.compat;

import geometry.Size;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses implement drawWithAlpha only. The base class holds no state.
 */
public abstract class PaintOperation {
    public PaintOperation() {
        // Only reads the constant; the value is not used.
        int stable = Size.STABLE;
    }

    public abstract void drawWithAlpha(float alpha, long window, @NotNull DrawPaint style);

    public static final class Placeholder {}
}
