/*
 * Holds a list of DownloadItem objects and a MediaFileFinder, reachable through the static
 * instance field.
 */
package app.lock;

import java.util.List;

import media.DownloadItem;

public final class DownloadState {

    public List<DownloadItem> items;
    public final MediaFileFinder finder = new MediaFileFinder();

    public static DownloadState instance;

}
