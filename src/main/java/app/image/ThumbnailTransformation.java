package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a tab's page snapshot to its top part, at the width-to-height ratio of the target view, so
 * the tab card shows the start of the page.
 */
public final class ThumbnailTransformation extends BitmapTransformation {
    private static final byte[] ID = "app.image.ThumbnailTransformation".getBytes(StandardCharsets.UTF_8);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = Math.min(toTransform.getHeight(), Math.max(1, width * outHeight / Math.max(1, outWidth)));
        if (height == toTransform.getHeight()) {
            return toTransform;
        }
        return Bitmap.createBitmap(toTransform, 0, 0, width, height);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ThumbnailTransformation;
    }

    @Override
    public int hashCode() {
        return ThumbnailTransformation.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
