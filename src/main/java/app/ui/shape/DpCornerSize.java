/*
 * Corner size given in dp. toPx ignores shapeSize and takes its result only from density.G0(size),
 * so the same size gives the same pixels for any shape. Equality compares sizes through g_2.a, and
 * toString prints, for a size of 4f, "CornerSize(size = 4.0.dp)".
 */
package app.ui.shape;

import k2.g_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DpCornerSize implements CornerSize {

    public final float size;

    public DpCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float toPx(long shapeSize, @NotNull k2.d_2 density) {
        return density.G0(size);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Identity short-cut first; otherwise only another DpCornerSize whose size passes g_2.a
        // counts as equal, and null or any other type returns false.
        if (this != other) {

            if (other instanceof DpCornerSize) {
                DpCornerSize that = (DpCornerSize) other;

                if (g_2.a(size, that.size)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(size);
    }

    @Override
    @NotNull
    public final String toString() {
        return "CornerSize(size = " + size + ".dp)";
    }
}
