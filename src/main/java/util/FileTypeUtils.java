/*
 * Classifies an extension as image or video by looking up its MIME type in Android's MimeTypeMap
 * and checking the top-level type.
 */
package util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * What kind of file a name's extension stands for.
 */
public final class FileTypeUtils {
    private FileTypeUtils() {
    }

    public static boolean isImageExtension(String extension) {
        return mimeTypeStartsWith(extension, "image/");
    }

    public static boolean isVideoExtension(String extension) {
        return mimeTypeStartsWith(extension, "video/");
    }

    private static boolean mimeTypeStartsWith(String extension, String prefix) {
        if (extension == null || extension.isEmpty()) {
            return false;
        }
        // Lowercasing first makes "JPG" match like "jpg". An extension the map doesn't know gives
        // null and so false.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return mimeType != null && mimeType.startsWith(prefix);
    }
}
