package app.download.task2;

/**
 * A video source the detection script reported on a page, with the page's facts, on its way to
 * the video pre-download controller, which probes its size and type (totalSize, mimeType).
 */
public final class ResourceInfo {
    public String url;
    public String streamUrl;
    public String webUrl;
    public String pageUrl;
    public String title;
    public String thumbnailUrl;
    public String author;
    public String description;
    public String duration;
    public String quality;
    public String resolution;
    public String mimeType;
    public String extraInfo;
    public long fileSize;
    public long totalSize;
    public long createdTime;
}
