package app.util2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells a download's kind (video, audio, image, GIF) from its MIME type, or from a file path or URL
 * by the extension when the text is no MIME type.
 */
public final class DownloadOptionsCheck {
    private static final Pattern MIME_TYPE = Pattern.compile("^[a-z]+/[a-z0-9.+*-]+$");

    private DownloadOptionsCheck() {
    }

    public static boolean isVideo(String mimeTypeOrPath) {
        return mimeOf(mimeTypeOrPath).startsWith("video/");
    }

    public static boolean isAudio(String mimeTypeOrPath) {
        return mimeOf(mimeTypeOrPath).startsWith("audio/");
    }

    public static boolean isImage(String mimeTypeOrPath) {
        return mimeOf(mimeTypeOrPath).startsWith("image/");
    }

    public static boolean isGif(String mimeTypeOrPath) {
        return mimeOf(mimeTypeOrPath).equals("image/gif");
    }

    /** The content resolver's type of uri, else the type of its extension, else null. */
    public static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(type)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        return type;
    }

    /** The lower-case MIME type the text is or names by its extension; "" if unknown. */
    private static String mimeOf(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String lower = text.trim().toLowerCase(Locale.ROOT);
        if (MIME_TYPE.matcher(lower).matches()) {
            return lower;
        }
        int slash = lower.lastIndexOf('/');
        int dot = lower.lastIndexOf('.');
        if (dot <= slash) {
            return "";
        }
        String extension = lower.substring(dot + 1);
        int end = 0;
        while (end < extension.length() && Character.isLetterOrDigit(extension.charAt(end))) {
            end++;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(0, end));
        return type == null ? "" : type;
    }
}
