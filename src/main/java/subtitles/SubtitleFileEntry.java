package subtitles;

/**
 * A row of the subtitle file browser: a directory, a storage root or a subtitle file.
 */
public final class SubtitleFileEntry {
    public String name;
    public String path;
    public boolean isDirectory;
    /** Whether the entry can be opened; every listed entry can. */
    public boolean available = true;
    /** Set by the browser sheet on the file the user picked. */
    public boolean selected;
}
