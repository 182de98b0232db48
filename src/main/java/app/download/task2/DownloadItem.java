package app.download.task2;

/**
 * A video kept in the detected list of a page (its sourceKey), once probing gave it a size and
 * type; the selection dialog offers these.
 */
public final class DownloadItem {
    public final String url;
    public final String sourceKey;
    public String name;
    public String title;
    public String thumbnailUrl;
    public String mimeType;
    public long size;
    public int quality;
    public String webUrl;
    public String webTitle;
    public String duration;
    public long groupId;
    public boolean isM3u8;
    public String headersJson;
    public String referers;
    public String audioUrl;
    public String sourceId;
    public WatermarkState watermarkState = WatermarkState.Unknown;

    public DownloadItem(String url, String sourceKey) {
        this.url = url;
        this.sourceKey = sourceKey;
    }
}
