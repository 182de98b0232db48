package app.album;

import java.util.Map;

/**
 * One picture or video in the select lists: a detected media item (payload TaskInfo) or a file of
 * a folder (payload ActionItem), with what the list shows and whether it is selected.
 */
public final class AlbumItem {
    /** 1 video, 2 image, 3 other media, 4 unknown. */
    public int type;
    public Object payload;
    public long id;
    public String name;
    public String title;
    public String url;
    public String path;
    public String mimeType;
    public String format;
    public String category;
    public String thumbnailUrl;
    public String referer;
    public Map<String, String> headers;
    public int width;
    public int height;
    public long duration;
    public long size;
    public long timestamp;
    public boolean selected;
    public boolean isPrivate;
}
