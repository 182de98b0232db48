/*
 * Writes data to a file under the given options and returns a boolean outcome.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.io.File;

public interface ResourceEncoderBase<T> {
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
