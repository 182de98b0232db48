/*
 * Holds a set of integers built through a mutable Builder, with a shared DEFAULT instance
 * containing 1 and 5. Equality compares only the set, and the hash mixes the set with fixed
 * constants, so equal instances always hash alike.
 */
package app.dispatch2;

import androidx.annotation.Nullable;

import app.collect.FixedSet;

import java.util.Objects;

public final class AllowedRange {
    public static final AllowedRange DEFAULT;

    static {
        Builder builder = new Builder();
        builder.values = FixedSet.of(1, 5);
        DEFAULT = new AllowedRange(builder);
    }

    public final FixedSet<Integer> values;

    public AllowedRange(Builder builder) {
        values = builder.values;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj instanceof AllowedRange) {
            if (values.equals(((AllowedRange) obj).values))
                return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Only slot 0 differs between instances; the other seven slots hold the same constants on
        // every call.
        Object[] hashFields = new Object[8];
        Boolean val = true;
        hashFields[0] = values;
        hashFields[1] = null;
        hashFields[2] = null;
        hashFields[3] = val;
        hashFields[4] = val;
        hashFields[5] = val;
        hashFields[6] = val;
        hashFields[7] = val;
        return Objects.hash(hashFields);
    }

    public static final class Builder {
        public FixedSet<Integer> values;
    }
}
