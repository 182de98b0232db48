/*
 * A single-method interface that turns a size, a layout direction and a density into an Outline.
 */
package app.graphics.compat;

import org.jetbrains.annotations.NotNull;

import unit.Density;
import unit.LayoutDirection;

public interface ShapeOutlineFactory {

    /**
     * Create an outline for the shape.
     */
    @NotNull
    Outline createOutline(long size, @NotNull LayoutDirection layoutDirection, @NotNull Density density);

}
