/*
 * Declares canvas drawing calls: rectangles, arcs, rounded rectangles, paths and images, plus
 * translate, scale, matrix transform, clipping and save/restore. Image and arc calls take their
 * offsets and sizes as long values, not separate floats. drawRect and drawRectWithPaint are
 * defaults that unpack a Rect into its four edges. They then forward to drawRectStyled or
 * drawRectNoDefault. An implementer therefore only supplies the float-based forms, and both entry
 * points share that one drawing path.
 */
package app.graphics.compat;

import geometry.Rect;

import org.jetbrains.annotations.NotNull;

/**
 * Draw primitives on a canvas.
 */
public interface DrawScope {
    void drawRectStyled(float left, float top, float right, float bottom, int style);

    void drawRectNoDefault(float left, float top, float right, float bottom, @NotNull DrawPaint paint);

    void drawArcWithPaint(float left, float top, float right, float bottom, float startAngle, float sweepAngle, @NotNull DrawPaint paint);

    void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, @NotNull DrawPaint paint);

    void drawPath(@NotNull PathConsumer path, @NotNull DrawPaint paint);

    void drawRectWithStyle(@NotNull Rect rect, @NotNull DrawPaint style);

    void drawImageRect(@NotNull ImageBitmap image, long srcOffset, long srcSize, long dstOffset, long dstSize, @NotNull DrawPaint paint);

    void drawImage(@NotNull ImageBitmap image, long topLeftOffset, @NotNull DrawPaint paint);

    void drawArc(float startAngle, long topLeft, @NotNull DrawPaint paint);

    void translate(float dx, float dy);

    void scale(float sx, float sy);

    /**
     * The matrix is passed as a raw float array; its length and element order are defined by the
     * implementation.
     */
    void transform(@NotNull float[] matrix);

    void restoreToCount();

    void clipPath(@NotNull PathConsumer path);

    void save();

    void restore();

    /** Passes the rect's edges on with style 1. */
    default void drawRect(@NotNull Rect rect) {
        drawRectStyled(rect.left, rect.top, rect.right, rect.bottom, 1);
    }

    void saveLayer();

    /** Passes the rect's edges on with the given paint. */
    default void drawRectWithPaint(@NotNull Rect rect, @NotNull DrawPaint style) {
        drawRectNoDefault(rect.left, rect.top, rect.right, rect.bottom, style);
    }
}
