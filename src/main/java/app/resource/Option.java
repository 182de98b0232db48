/*
 * A named option with a default value, identified only by its key string: equality and hashing use
 * the key alone. When Options builds a cache key, the option's Updater writes its key bytes and
 * value into a MessageDigest; the shared empty updater writes nothing.
 */
package app.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Writes nothing to the digest, so options made with of() leave cache keys unchanged.
     */
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public final void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };
    public final T defaultValue;
    /**
     * Filled lazily by Options.update from the key in CacheKeyUpdater.CHARSET; volatile so other
     * threads see the stored array.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }

    public Option(@NonNull String str, @Nullable T t, @NonNull Updater<T> updater) {
        // Null or empty keys are rejected because equals and hashCode depend on the key.
        if (TextUtils.isEmpty(str)) throw new IllegalArgumentException("Must not be null or empty");
        this.key = str;
        this.defaultValue = t;
        this.updater = updater;
    }

    /**
     * Takes the value first and the key second, the reverse of the constructor's order.
     */
    @NonNull
    public static Option of(@NonNull Object obj, @NonNull String str) {
        return new Option(str, obj, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) return this.key.equals(((Option) obj).key);
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return text.PathJoiner.join(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
