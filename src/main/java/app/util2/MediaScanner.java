package app.util2;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import app.module.Logger;

/**
 * Makes saved files show in the system gallery, and reads a content URI's file path from the
 * media store.
 */
public final class MediaScanner {
    public static final Logger LOG = new Logger("MediaScanner");

    private MediaScanner() {
    }

    /** Asks the media scanner to index the file at path. */
    public static void scanFile(Context context, String path) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null,
                (scannedPath, uri) -> LOG.debug("Scanned " + scannedPath + " -> " + uri));
    }

    /** The _data column of the first row that uri and the selection give, or null. */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            LOG.error("Failed to query data column, uri: " + uri, e);
        }
        return null;
    }
}
