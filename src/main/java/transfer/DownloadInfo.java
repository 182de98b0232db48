package transfer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One playlist download of the engine: where it comes from, the folder it goes to, the task it
 * belongs to (its id as text) and how far it got. status 0 is new; see DownloadEngine for the
 * others.
 */
public final class DownloadInfo {
    public final String url;
    public final String savePath;
    public final String taskId;
    public int status;
    public long downloadedSize;
    public long totalSize;
    public double percent;
    public double speed;
    public int segmentCount;
    public int downloadedSegments;
    /** The merged file, set once the playlist is downloaded. */
    public String filePath;
    public boolean skipSave;
    public volatile boolean paused;
    public volatile boolean stopped;
    public HashMap<String, String> headers = new HashMap<>();
    public ArrayList<String> items = new ArrayList<>();

    public DownloadInfo(String url, String savePath, String taskId) {
        this.url = url;
        this.savePath = savePath;
        this.taskId = taskId;
    }
}
