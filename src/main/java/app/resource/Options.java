/*
 * Holds option values keyed by Option and feeds them into a cache key. update walks the entries in
 * map order, encodes each option's key once, and passes the key bytes and value to that option's
 * updater. get falls back to the option's default when no value is set, and equality and hash
 * follow the map contents.
 */
package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import arraymap.IndexedArrayMap;

public final class Options implements CacheKeyUpdater {
    public final cachemap.HashCachingArrayMap values = new cachemap.HashCachingArrayMap<>();

    @Override
    public final void update(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size; i++) {
            Option option = (Option) this.values.keyAt(i);
            Object value = this.values.valueAt(i);
            Option.Updater updater = option.updater;
            // The key is encoded once and kept on the Option, so later digests reuse the same
            // array.
            if (option.keyBytes == null) option.keyBytes = option.key.getBytes(CacheKeyUpdater.CHARSET);
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Nullable
    public final <T> T get(@NonNull Option<T> option) {
        IndexedArrayMap map = this.values;
        // Uses containsKey rather than a null test, so a stored null is returned as null instead
        // of the default.
        return map.containsKey(option) ? (T) map.get(option) : option.defaultValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) return this.values.equals(((Options) obj).values);
        return false;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
