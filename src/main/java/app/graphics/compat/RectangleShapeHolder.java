/*
 * Provides one shared ShapeOutlineFactory instance. It ignores layout direction and density and
 * returns a rectangular outline built from Offset.ZERO and the given size. Its toString reports
 * RectangleShape.
 */
package app.graphics.compat;

import geometry.Offset;
import geometry.RectFactory;

import org.jetbrains.annotations.NotNull;

import unit.Density;
import unit.LayoutDirection;

/**
 * A shape describing the rectangle with sharp corners.
 */
public final class RectangleShapeHolder {
    @NotNull
    public static final ShapeOutlineFactory RectangleShape = new ShapeOutlineFactory() {
        @NotNull
        @Override
        public final Outline createOutline(long size, LayoutDirection layoutDirection, Density density) {
            return new Outline.Rectangle(RectFactory.fromOffsetAndSize(Offset.ZERO, size));
        }

        @NotNull
        @Override
        public final String toString() {
            return "RectangleShape";
        }
    };
}
