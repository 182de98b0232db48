/*
 * Reads an image's pixel width and height from the file header without decoding the pixels, and
 * returns them in a small holder.
 */
package app.media;

import android.graphics.BitmapFactory;

import app.module.Logger;

public final class ImageSizeUtils {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger.buildTag("");
    }

    public static final class ImageSize {
        public int width;

        public int height;
    }

    public static ImageSize readImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight. A file that cannot be decoded leaves both at -1.
        BitmapFactory.decodeFile(imagePath, options);

        ImageSize size = new ImageSize();
        size.width = options.outWidth;
        size.height = options.outHeight;

        return size;
    }
}
