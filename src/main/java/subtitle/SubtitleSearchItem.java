/*
 * Holds the file id, name and language of one subtitle search result, with a debug string form.
 */
package subtitle;

public final class SubtitleSearchItem {
    public int fileId;
    public String fileName;
    public String language;

    public SubtitleSearchItem() {
    }

    @Override
    public final String toString() {
        return "OpenSubtitleSearchItem{"
                + "fileId=" + this.fileId
                + ", fileName='" + this.fileName + '\''
                + ", language='" + this.language + '\''
                + ", fileSize=0}";
    }

    /**
     * The argument is ignored, so every field keeps its default of 0 or null.
     */
    public SubtitleSearchItem(int i) {
    }
}
