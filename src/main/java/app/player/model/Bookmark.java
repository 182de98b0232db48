package app.player.model;

/**
 * A named mark at a position of a video, one row of the bookmark table: _id, video_path,
 * mark_position (milliseconds) and name.
 */
public final class Bookmark implements java.io.Serializable {
    public long id;
    public String videoPath;
    public long markPosition;
    public String name;
}
