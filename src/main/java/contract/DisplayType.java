package contract;

/** The kind of downloaded files a list shows; each keeps its own display mode. */
public enum DisplayType {
    All, Image, Video, Unread
}
