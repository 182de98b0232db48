/*
 * Decodes a source of type T into a held resource of type Z at a requested width and height;
 * handles tells callers whether this decoder applies before they decode. decode may return null.
 */
package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import holder.ControllerHolder;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    ControllerHolder<Z> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
