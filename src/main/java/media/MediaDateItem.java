package media;

/** A date header of the WhatsApp media list, spanning the whole row. */
public final class MediaDateItem {
    public final long timestamp;

    public MediaDateItem(long timestamp) {
        this.timestamp = timestamp;
    }
}
