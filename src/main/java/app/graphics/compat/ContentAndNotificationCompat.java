/*
 * Wraps three separate platform calls: the SRC_ATOP blend mode ordinal, opening a content URI as
 * any image type, and naming a notification delegate package.
 */
package app.graphics.compat;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlendMode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class ContentAndNotificationCompat {
    public static int getSrcAtopOrdinal() {
        return BlendMode.SRC_ATOP.ordinal();
    }

    public static AssetFileDescriptor openImageAssetFile(ContentResolver contentResolver, final Uri uri, final Bundle opts) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    /**
     * Requires API 29; lets the package named in the string post notifications for this app.
     */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
