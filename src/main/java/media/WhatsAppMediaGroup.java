package media;

/** A grid cell of the WhatsApp media list: the item and its index among the media items. */
public final class WhatsAppMediaGroup {
    public final DownloadItem downloadItem;
    public final int position;

    public WhatsAppMediaGroup(DownloadItem downloadItem, int position) {
        this.downloadItem = downloadItem;
        this.position = position;
    }
}
