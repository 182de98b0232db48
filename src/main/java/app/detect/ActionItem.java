package app.detect;

import java.util.ArrayList;

/**
 * A page whose media the detection script listed at once ("media_list"): the page, its title and
 * author, and each media item on it. The selection dialog gets it through the shared cache.
 */
public class ActionItem {
    public String url;
    public String referrerUrl;
    public String title;
    public String author;
    public String authorIconUrl;
    public String groupM3u8Url;
    public String headers;
    public ArrayList<MediaItem> mediaList = new ArrayList<>();

    /** One video or image on the page; type 1 is a video, 2 an image. */
    public static class MediaItem {
        public String url;
        public boolean isM3u8;
        public String thumbnailUrl;
        public String audioUrl;
        public String videoDuration;
        public int type;
        public String name;
    }
}
