/*
 * Declares the calls that build a path. They cover absolute and r-prefixed moves, lines, quadratic
 * and cubic curves, arcs and rounded rectangles, plus an int fill type, a convexity query and
 * reset. rewind is a default that just calls reset, so an implementation clears the path in one
 * place and both calls behave the same.
 */
package app.graphics.compat;

import geometry.RoundRect;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a path.
 */
public interface PathConsumer {

    public void close();

    public void rMoveTo(float dx, float dy);

    public void rLineTo(float dx, float dy);

    public void rQuadTo(float dx1, float dy1, float dx2, float dy2);

    public void rCubicTo(float dx1, float dy1, float dx2, float dy2,
            float dx3, float dy3);

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    public void lineTo(float x, float y);

    public void moveTo(float x, float y);

    public void arcTo(float oval0x3, float oval0y3, float oval1x3, float oval1y3);

    public void addRoundRect(@NotNull RoundRect roundRect);

    public int getFillType();

    public void setFillType(int pathFillType);

    public boolean isConvex();

    public void reset();

    /** Rewinding delegates to {@link #reset()}. */
    default void rewind() {
        reset();
    }
}
