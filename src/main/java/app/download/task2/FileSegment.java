package app.download.task2;

/**
 * Represents a segment of a downloaded file.
 * <p/>
 * Tracks the offset and length of the segment.
 */
public final class FileSegment {
    
    public final String filePath;
    public int offset;
    public int length;
    
    /**
     * Only the path is fixed; offset and length start at zero until the caller sets them.
     */
    public FileSegment(String filePath) {
        this.filePath = filePath;
    }
}
