package feedback;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads the file path ("_data") that a content provider keeps for a Uri. */
public final class ContentQuery {

    /** The path of the first row the query matches, or null when there is none or the query fails. */
    public static String queryPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
