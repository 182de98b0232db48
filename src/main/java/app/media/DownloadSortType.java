package app.media;

/** Orders of the selection dialog's images, by time taken and by size. */
public enum DownloadSortType {
    DownloadedTimeDesc, ImageSizeAsc, DownloadedTimeAsc, ImageSizeDesc
}
