/*
 * An encoder for held resources that also reports, for a given set of options, which
 * EncodeStrategy it uses.
 */
package app.resource;

import androidx.annotation.NonNull;

import holder.ControllerHolder;

public interface ResourceEncoder<T> extends ResourceEncoderBase<ControllerHolder<T>> {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
