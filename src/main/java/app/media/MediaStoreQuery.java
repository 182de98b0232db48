/*
 * Finds the most recently added image in the shared external MediaStore and returns its id and
 * file path as an ImageRecord. The query sorts by DATE_ADDED, newest first, and reads only the
 * first row. A null cursor, an empty table or any exception yields null, and exceptions go to the
 * error reporter.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.module.ErrorReporter;
import app.module.Logger;

import app.imageinfo.SavedImageInfo;

public final class MediaStoreQuery {
    public static int invalidId;

    static {
        Logger.buildTag("");
        invalidId = -1;
    }

    public static SavedImageInfo.ImageRecord queryLatestImage(Context context) {
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri imageUri = external;
        if (imageUri == null || !imageUri.toString().startsWith("content://")) {
            return null;
        }

        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATE_ADDED
        };

        try {
            // try-with-resources closes the cursor on every exit, including the early return of a
            // record.
            try (Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                // On a fresh cursor, moveToNext moves to the first row, which under the descending
                // order is the newest image.
                if (cursor != null && cursor.moveToNext()) {
                    SavedImageInfo.ImageRecord record = new SavedImageInfo.ImageRecord();
                    // getColumnIndex returns -1 for a column the provider does not have; the
                    // matching record field then keeps its default value.
                    int idColIndex = cursor.getColumnIndex(projection[0]);
                    if (idColIndex >= 0) {
                        record.id = cursor.getLong(idColIndex);
                    }

                    Uri.withAppendedPath(imageUri, String.valueOf(record.id));


                    // path
                    idColIndex = cursor.getColumnIndex(projection[1]);
                    if (idColIndex >= 0) {
                        record.path = cursor.getString(idColIndex);
                    }

                    // mimeType
                    idColIndex = cursor.getColumnIndex(projection[2]);
                    if (idColIndex >= 0) {
                        cursor.getString(idColIndex);
                    }

                    // size
                    idColIndex = cursor.getColumnIndex(projection[3]);
                    if (idColIndex >= 0) {
                        cursor.getLong(idColIndex);
                    }

                    // name
                    idColIndex = cursor.getColumnIndex(projection[4]);
                    if (idColIndex >= 0) {
                        cursor.getString(idColIndex);
                    }

                    // orientation
                    idColIndex = cursor.getColumnIndex(projection[5]);
                    if (idColIndex >= 0) {
                        cursor.getInt(idColIndex);
                    }

                    // timeStamp
                    idColIndex = cursor.getColumnIndex(projection[6]);
                    if (idColIndex >= 0) {
                        cursor.getLong(idColIndex);
                    }

                    // Only id and path are stored in the returned record.
                    return record;
                }
            }
        } catch (Exception e) {
            // Failures are reported and turned into a null result. One example is the
            // SecurityException thrown when the app lacks read access to images.
            ErrorReporter.getInstance().report(e);
        }

        return null;
    }

}
