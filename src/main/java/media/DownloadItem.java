package media;

import storage.ThinkFile;

/**
 * A WhatsApp media file offered for adding: its file, type (1 image, 2 video), the day it was
 * taken, its size in pixels and length, and whether it is selected. Selections are kept per type.
 */
public final class DownloadItem {
    public int type;
    public ThinkFile file;
    public long time;
    public int width;
    public int height;
    public long duration;
    public boolean selected;
}
