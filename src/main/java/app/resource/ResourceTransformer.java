/*
 * Transforms a held resource to an output width and height using a context, and as a
 * CacheKeyUpdater it also adds to cache keys.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import holder.ControllerHolder;

public interface ResourceTransformer<T> extends CacheKeyUpdater {
    @NonNull
    ControllerHolder<T> transform(@NonNull Context context, @NonNull ControllerHolder<T> resource, int outWidth, int outHeight);
}
