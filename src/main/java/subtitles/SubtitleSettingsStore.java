/*
 * Keeps the subtitle settings of videos in one SQLite table with one row per video path. Each row
 * holds the subtitle file, an on/off flag, the style as JSON text and a sync offset in seconds.
 * getSettings reads a row into a SubtitleSettingsInfo. saveSettings writes a whole row and
 * replaces any row with the same path, while updateSettings only changes a row that exists. A
 * style that cannot be written to JSON, or read back from it, is stored or returned as null and
 * does not fail the call.
 */
package subtitles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.module.Logger;
import com.welvelix.thvideoplayer.model.SubtitleSettingsInfo;
import com.welvelix.thvideoplayer.model.SubtitleStyle;

import org.json.JSONException;
import org.json.JSONObject;
import loading.FileCacheManager;

/**
 * The subtitle settings of each video (file, on/off, style, sync offset), kept in the app's
 * subtitle database under the video's path. Called off the main thread.
 */
public final class SubtitleSettingsStore extends SQLiteOpenHelper {
    public static final Logger LOG = new Logger("SubtitleSettingsStore");
    private static final String TABLE = "subtitle_settings";

    public final FileCacheManager fileCacheManager;

    public SubtitleSettingsStore(Context context, FileCacheManager fileCacheManager) {
        // Version 1 of "subtitle.db" with the default cursor factory. SQLiteOpenHelper opens the
        // file on the first getReadableDatabase or getWritableDatabase call, and runs onCreate
        // when it creates the file.
        super(context, "subtitle.db", null, 1);
        this.fileCacheManager = fileCacheManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // video_path is the primary key, so a video has at most one row; saveSettings relies on
        // this to replace a row, and getSettings to read a single one.
        db.execSQL("CREATE TABLE " + TABLE + " (video_path TEXT PRIMARY KEY, subtitle_path TEXT,"
                + " enabled INTEGER NOT NULL DEFAULT 1, style TEXT, sync_offset REAL NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The saved settings of the video, or null when none are saved. */
    @Nullable
    public SubtitleSettingsInfo getSettings(String videoPath) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "video_path = ?", new String[]{videoPath}, null, null, null)) {
            // When no row has the path, the caller gets null rather than an empty info; the try
            // block closes the cursor on every return.
            if (!cursor.moveToFirst()) {
                return null;
            }
            SubtitleSettingsInfo info = new SubtitleSettingsInfo();
            info.videoPath = videoPath;
            info.subtitlePath = cursor.getString(cursor.getColumnIndexOrThrow("subtitle_path"));
            info.enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) != 0;
            info.style = decodeStyle(cursor.getString(cursor.getColumnIndexOrThrow("style")));
            info.syncOffsetSeconds = cursor.getFloat(cursor.getColumnIndexOrThrow("sync_offset"));
            return info;
        }
    }

    /** Saves the settings in place of any saved for the same video. */
    public boolean saveSettings(SubtitleSettingsInfo info) {
        // CONFLICT_REPLACE removes the row with the same video_path and inserts the new one, so
        // this works whether or not settings existed; insertWithOnConflict returns -1 on failure.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, toValues(info), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Changes the saved settings of the video; false when none were saved. */
    public boolean updateSettings(SubtitleSettingsInfo info) {
        // update returns how many rows changed, which is 1 or 0 with a unique video_path; 0 means
        // no saved row, gives false and inserts nothing.
        return getWritableDatabase().update(TABLE, toValues(info), "video_path = ?", new String[]{info.videoPath}) > 0;
    }

    private static ContentValues toValues(SubtitleSettingsInfo info) {
        ContentValues values = new ContentValues();
        values.put("video_path", info.videoPath);
        values.put("subtitle_path", info.subtitlePath);
        values.put("enabled", info.enabled ? 1 : 0);
        values.put("style", encodeStyle(info.style));
        values.put("sync_offset", info.syncOffsetSeconds);
        return values;
    }

    @Nullable
    private static String encodeStyle(@Nullable SubtitleStyle style) {
        if (style == null) {
            return null;
        }
        try {
            // fontSize is widened to double for the JSON. JSONObject.put throws JSONException for
            // a NaN or infinite number, and the catch below then returns null, so the style column
            // is written as null.
            return new JSONObject().put("textColor", style.textColor).put("fontSize", (double) style.fontSize)
                    .put("c", style.c).put("d", style.d).put("f", style.f).put("g", style.g)
                    .put("h", style.h).put("i", style.i).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    private static SubtitleStyle decodeStyle(@Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            SubtitleStyle style = new SubtitleStyle();
            // textColor and fontSize are required: if either is missing or not a number, getInt or
            // getDouble throws, and the style is logged and dropped. The remaining keys use
            // optInt, which gives 0 for a missing key.
            style.textColor = json.getInt("textColor");
            style.fontSize = (float) json.getDouble("fontSize");
            style.c = json.optInt("c");
            style.d = json.optInt("d");
            style.f = json.optInt("f");
            style.g = json.optInt("g");
            style.h = json.optInt("h");
            style.i = json.optInt("i");
            return style;
        } catch (JSONException e) {
            LOG.error("Bad saved subtitle style: " + text, e);
            return null;
        }
    }
}
