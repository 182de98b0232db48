package app.detect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The videos the detection script found on one page (its "video list"): page facts and one source
 * per quality. A source may name a separate stream (an audio track) in streams by its streamId.
 */
public class GuideItem {
    public String url;
    public String webUrl;
    public String pageUrl;
    public String title;
    public String poster;
    public String thumbnailUrl;
    public String duration;
    public String author;
    public String description;
    public String siteName;
    public String extraInfo;
    public long createdTime;
    public ArrayList sources = new ArrayList();
    public HashMap<String, StreamInfo> streams = new HashMap<>();

    public static class GuideSource {
        public String url;
        public boolean audioOnly;
        public String format;
        public int height;
        public long fileSize;
        /** The height the quality label names: "720p" gives 720; 0 when unknown. */
        public int quality;
        public String mimeType;
        public String resolution;
        public String streamId;
        public String extraInfo;
    }

    public static class StreamInfo {
        public String url;
    }
}
