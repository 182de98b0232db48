package model;

import java.util.ArrayList;

/**
 * The filter of the downloaded-files list: a name to search for, the kind of file, read or
 * unread, and the source sites; null or All means no filter on that field.
 */
public class FilterState {

    public enum FileType {
        All, Video, Image, Other
    }

    public enum CheckStatus {
        All, Read, Unread
    }

    public String fileName;
    public FileType fileType = FileType.All;
    public CheckStatus checkStatus = CheckStatus.All;
    public ArrayList<String> sources;

    /** Whether no field filters anything. */
    public boolean isEmpty() {
        return (fileName == null || fileName.isEmpty())
                && fileType == FileType.All
                && checkStatus == CheckStatus.All
                && (sources == null || sources.isEmpty());
    }
}
