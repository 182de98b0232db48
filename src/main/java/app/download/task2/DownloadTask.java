package app.download.task2;

/**
 * One download as the engine runs it (see DatabaseProvider.toDownloadTask), and a detected video
 * before it becomes one (see ActionTask): where to fetch it, with which headers, where it goes,
 * and the flags the queue and the engine share.
 */
public class DownloadTask {
    public long taskId;
    public long id;
    public String url;
    /** A second url for the same file, used instead of url while useAltUrl is set. */
    public String altUrl;
    public boolean useAltUrl;
    public String audioUrl;
    public String webUrl;
    public String webTitle;
    public String thumbnailUrl;
    public String sourceKey;
    public String sourceId;
    public String defaultName;
    public String mimeType;
    public String fileType;
    public long size;
    public String duration;
    public int quality;
    public long groupId;
    public WatermarkState watermarkState = WatermarkState.Unknown;
    public boolean isM3u8;
    public boolean m3u8;
    public boolean isAudio;
    /** The file as saved, and the path the download is moved to once complete. */
    public String filePath;
    public String destPath;
    /** HTTP headers as JSON, and the extra ones to try on failure. */
    public String headersJson;
    public String assistHttpHeads;
    /** Referer urls as JSON: those a detected video came with, and the ones to try in turn. */
    public String referers;
    public String referCandidateList;
    public String itemsJson;
    public String referer;
    public String cookie;
    public String userAgent;
    public boolean acceptAnyImage;
    public boolean resumable;
    public TaskInfo taskInfo;
    /** Set by the queue when the user pauses or deletes the task; the engine stops on them. */
    public volatile boolean paused;
    public volatile boolean cancelled;
    public volatile boolean downloading;
}
