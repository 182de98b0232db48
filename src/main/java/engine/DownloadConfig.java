package engine;

/**
 * Where the playlist engine keeps segments while it downloads them.
 */
public final class DownloadConfig {
    public String tempDir;
}
