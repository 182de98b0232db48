/*
 * A mutable pair of float dimensions whose toString prints, for example, Size{width=1.0,
 * height=2.0}.
 */
package app.geometry;

import androidx.annotation.NonNull;

public final class Size {
    public float width;
    public float height;

    @Override
    @NonNull
    public final String toString() {
        return new StringBuilder("Size{width=").append(this.width).append(", height=").append(this.height).append('}').toString();
    }
}
