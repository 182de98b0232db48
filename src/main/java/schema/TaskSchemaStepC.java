/*
 * Gives DbHelperBase the statement that creates the table of unfinished downloads.
 */
package schema;

import database.DbHelperBase;

/** The downloading_task table: one row per download that has not finished. */
public final class TaskSchemaStepC extends DbHelperBase.Table {
    @Override
    public String createSql() {
        // The columns that downloaded_task also has (url, web_url, local_path, name, quality, the
        // flags and the author fields) carry the same names and types here. The extra ones hold
        // in-progress state: state, error_code, downloaded_size, speed, download_percentage,
        // processing_progress, and the temp, video, audio and pre-download paths that a split or
        // m3u8 download uses.
        return "CREATE TABLE downloading_task (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, audio_url TEXT, "
                + "web_url TEXT, group_m3u8_url TEXT, local_path TEXT, pre_download_path TEXT, thumbnail_url TEXT, "
                + "duration INTEGER DEFAULT 0, temp_file_path TEXT, video_path TEXT, audio_path TEXT, name TEXT, "
                + "state INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, downloaded_size INTEGER DEFAULT 0, "
                + "total_size INTEGER DEFAULT 0, pre_total_size INTEGER DEFAULT 0, quality TEXT, speed INTEGER DEFAULT 0, "
                + "mime_type TEXT, begin_time INTEGER DEFAULT 0, end_time INTEGER DEFAULT 0, opened INTEGER DEFAULT 0, "
                + "is_m3u8 INTEGER DEFAULT 0, is_favourite INTEGER DEFAULT 0, download_percentage INTEGER DEFAULT 0, "
                + "request_header TEXT, source INTEGER DEFAULT 0, locked INTEGER DEFAULT 0, album_id INTEGER DEFAULT 0, "
                + "width INTEGER DEFAULT 0, height INTEGER DEFAULT 0, referer_list_str TEXT, media_source_type INTEGER DEFAULT 0, "
                + "author_name TEXT, author_icon_url TEXT, extra TEXT, is_audio INTEGER DEFAULT 0, "
                + "processing_progress INTEGER DEFAULT 0)";
    }
}
