/*
 * An immutable value holding a shadow's color, offset and blur radius, with value equality. Color
 * and offset are compared through their own helpers and the radius with float !=. hashCode mixes
 * the same three fields and toString prints them. None is a shared preset with Offset.ZERO and a
 * zero blur radius.
 */
package app.graphics.compat;

import geometry.Offset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shadow parameters: color, offset and blur radius.
 */
public final class Shadow {

    /**
     * Color as a long, compared with GraphicsColor.areEqual rather than ==.
     */
    public final long color;
    /**
     * Offset as a long, compared with Offset.areEqual.
     */
    public final long offset;
    public final float blurRadius;

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    /**
     * Two shadows are equal only when all three fields match.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Shadow)) return false;

        Shadow otherShadow = (Shadow) other;

        if (!GraphicsColor.areEqual(this.color, otherShadow.color)) return false;
        if (!Offset.areEqual(this.offset, otherShadow.offset)) return false;
        if (this.blurRadius != otherShadow.blurRadius) return false;

        return true;
    }

    public int hashCode() {
        int stable = GraphicsColor.STABLE;
        // The color hash is multiplied by 31 and then combined with the offset by an external
        // helper; the radius hash is added last.
        int result = com.applovin.impl.sdk.nativeAd.n_2.a(Long.hashCode(this.color) * 31, 31, this.offset);
        return Float.hashCode(this.blurRadius) + result;
    }

    @NotNull
    public String toString() {
        // An external helper appends the radius and the closing parenthesis, giving text of the
        // form Shadow(color=..., offset=..., blurRadius=0.0).
        return com.applovin.impl.sdk.t1_2.b(new StringBuilder("Shadow(color=").append(GraphicsColor.asString(this.color))
                .append(", offset=").append(Offset.asString(this.offset)).append(", blurRadius="), this.blurRadius, ')');
    }

    /**
     * Built once and shared, with a zero offset and no blur.
     */
    @NotNull
    public static final Shadow None = new Shadow(Colors.fromArgb(4278190080L), Offset.ZERO, 0.0f);
}
