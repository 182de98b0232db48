package com.drasavik.main.model;

/**
 * An album with the file that stands as its cover (album_with_cover_task_view).
 */
public class AlbumWithCoverTask {
    public Album album;
    /** The cover file's local path. */
    public String coverPath;
    /** The cover file's MIME type. */
    public String coverUrl;
    /** The cover file's thumbnail URL, the key its video thumbnail is cached under. */
    public String coverName;
    /** When the cover file finished downloading. */
    public long coverDate;
}
