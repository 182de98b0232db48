package app.imageinfo;

/**
 * Images found in the media store.
 */
public final class SavedImageInfo {

    /** One image: its media-store id and file path. */
    public static final class ImageRecord {
        public long id;
        public String path;
    }
}
