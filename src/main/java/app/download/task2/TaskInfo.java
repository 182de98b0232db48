package app.download.task2;

/**
 * Runtime information about a download task.
 * <p/>
 * This class holds the current state of a download task including its status, progress, file information, and error details.
 */
public final class TaskInfo {

    // Source identification
    public final String url;
    /**
     * url and sourceId are fixed at construction; every other field except createdTime is set and
     * changed by the caller.
     */
    public final String sourceId;

    // Status information
    public TaskStatus status = TaskStatus.Unknown;
    public String errorMessage;

    // Control flags
    public boolean active = false;
    public boolean paused;

    // Progress information
    public long totalBytes;
    public long downloadedBytes;
    public int progressPercent;
    public int speed;
    public int retryCount;

    // File information
    public String fileName;
    public String localPath;
    public String savePath;
    public String mimeType;

    // Additional metadata
    public String title;
    public String thumbnail;
    public String detail;
    public String tag;
    public String userAgent;
    public String referer;
    public String cookie;

    // Timestamp
    public final long createdTime;

    /**
     * createdTime is read once here, as wall-clock milliseconds, and never changes afterwards.
     */
    public TaskInfo(String url, String sourceId) {
        this.url = url;
        this.sourceId = sourceId;
        this.createdTime = System.currentTimeMillis();
    }
}
