package app.geometry;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.t1_2;

/**
 * Mutable width and height pair with public, unvalidated fields.
 */
public final class Size {
    public float width;
    public float height;

    @Override
    @NonNull
    public final String toString() {
        return t1_2.b(new StringBuilder("Size{width=").append(this.width).append(", height="), this.height, '}');
    }
}
