package app.download.task2;

/**
 * Which downloaded files a query returns, by MIME type.
 */
public enum FileTypeFilter {
    All,
    ImageAndVideo,
    Video,
    Image,
    Others
}
