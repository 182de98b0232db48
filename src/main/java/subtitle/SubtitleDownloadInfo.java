/*
 * Holds the file name, download URL, expiry timestamp and request counters of one subtitle
 * download, with a debug string form.
 */
package subtitle;

public final class SubtitleDownloadInfo {
    public String fileName;
    public String downloadUrl;
    public long expireTimestamp;
    public int requests;
    public int remaining;

    @Override
    public final String toString() {
        // The label reads OpenSubtitleDownloadInfo, and null strings print as 'null' inside the
        // quotes.
        return "OpenSubtitleDownloadInfo{"
                + "fileName='" + this.fileName + '\''
                + ", downloadUrl='" + this.downloadUrl + '\''
                + ", expireTimestamp=" + this.expireTimestamp
                + ", requests=" + this.requests
                + ", remaining=" + this.remaining
                + '}';
    }
}
