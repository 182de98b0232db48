package app.media;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.cast.CastingAdapter;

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

    /** The playlist's files, in its order; items with neither path nor address are left out. */
    public static List<FileInfo> listOf(CastingAdapter adapter) {
        List<FileInfo> files = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            String path = adapter.getPath(i);
            Uri uri = adapter.getUri(i);
            if (path == null && uri != null) {
                path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
            }
            if (path != null) {
                files.add(new FileInfo(path, adapter.getName(i), 0L));
            }
        }
        return files;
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
