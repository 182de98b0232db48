/*
 * A layout modifier node that measures its single child with the incoming constraints and reports
 * a layout exactly the child's size. The placement step is handed off to a BlockLayerPlacement
 * object. That object holds the measured placeable and this node, so it can reach the public block
 * function that configures the graphics layer. toString prints the block.
 */
package app.graphics.compat;

import collections.EmptyMap;

import core.Unit;

import functions.Function1;

import layout.MeasureResult;
import layout.Measurable;
import layout.Placeable;

import node.LayoutModifierNode;
import node.LayoutNode;

import org.jetbrains.annotations.NotNull;

public final class BlockGraphicsLayerModifier extends androidx.compose.ui.e_2.c_2 implements LayoutModifierNode {
    @NotNull
    public Function1<? super GraphicsLayerScope, Unit> block;

    public BlockGraphicsLayerModifier() {
        // Not meant to be called; always throws.
        throw null;
    }

    @Override
    public final boolean R0() {
        return false;
    }

    @NotNull
    @Override
    public final MeasureResult measure(@NotNull LayoutNode measureScope, @NotNull final Measurable measurable, long constraints) {
        // The child gets the constraints unchanged, so this node adds or removes no size.
        final Placeable placeable = measurable.measure(constraints);
        int width = placeable.width;
        int height = placeable.height;
        // Captures the placeable and this node now, for use when the layout is placed later.
        final BlockLayerPlacement placement = new BlockLayerPlacement(placeable, this);
        return measureScope.layout(width, height, EmptyMap.INSTANCE, placement);
    }

    @NotNull
    @Override
    public final String toString() {
        return "BlockGraphicsLayerModifier(block=" + block + ")";
    }

    public BlockGraphicsLayerModifier(int i) {}
}
