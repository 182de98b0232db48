/*
 * Decodes a drawable resource into a Bitmap and retries with a second resource if decoding throws.
 * It is also an InstanceFactory whose create returns a fresh LinkedHashMap on each call.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.LinkedHashMap;

import ads.AdManager;
import factories.InstanceFactory;

public final class BitmapLoader implements InstanceFactory {

    public static Bitmap decodeWithFallback(Context context, Integer resId, Integer fallbackResId) {
        if (context == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception ignored) {
            AdManager.onDecodeFailure();
            return BitmapFactory.decodeResource(context.getResources(), fallbackResId);
        }
    }

    @Override
    public Object create()
    {
        return new LinkedHashMap();
    }
}
