/*
 * Pairs a fixed name with a description that toString caches on first use, e.g. "player @1b6d3586"
 * from the name and Object's hash code. A description assigned earlier is returned unchanged.
 */
package app.ads.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NamedObject {
    @NonNull
    public final String name;
    @Nullable
    public String description;

    public NamedObject(@NonNull String name) {
        this.name = name;
    }

    @Override
    @NonNull
    public final String toString() {
        if (this.description == null) {
            this.description = this.name + " @" + Integer.toHexString(this.hashCode());
        }

        return this.description;
    }
}
