/*
 * Orders DownloadItem objects with the newest time first. Equal times fall back to file names in
 * reverse order, and items without a file go last.
 */
package app.lock;

import java.util.Comparator;

import media.DownloadItem;

public final class FileTimeComparator implements Comparator<DownloadItem> {
    @Override
    public int compare(DownloadItem video1, DownloadItem video2) {
        if(video1.time == video2.time) {
            // if the modified dates are the same, compare the names of them
            if (video1.file == null && video2.file == null) {
                return 0;
            } else if (video1.file == null) {
                return 1;
            } else if (video2.file == null) {
                return -1;
            }
            else {
                return video2.file.getName().compareTo(video1.file.getName());
            }

        }
        // Example: for times 5 and 9, compare(5, 9) returns 1, so the item with time 9 sorts
        // first.
        return video2.time > video1.time ? 1 : -1;
    }
}
