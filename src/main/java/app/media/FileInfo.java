package app.media;

import android.net.Uri;

import java.io.File;

/** One file of the cast queue: a local file, or media on the web (remote). */
public final class FileInfo {
    /** The file's path, or the media's address when remote. */
    public final String path;
    public final File file;
    public final boolean remote;
    public final String name;
    /** In ms; 0 when unknown. */
    public final long duration;
    /** The address the TV is given to play it from. */
    public final String playUrl;

    public FileInfo(String path, String name, long duration) {
        this.remote = path.startsWith("http://") || path.startsWith("https://");
        this.path = path;
        this.file = remote ? null : new File(path);
        this.name = name;
        this.duration = duration;
        this.playUrl = getUri();
    }

    public boolean isFile() {
        return !remote && file != null && file.isFile();
    }

    public long lastModified() {
        return file != null ? file.lastModified() : 0L;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return remote ? path : Uri.fromFile(file).toString();
    }
}
