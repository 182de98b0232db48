package app.geometry;

/**
 * One storage location of the device: its root path and whether it is the internal storage or an
 * SD card. Both are fixed at construction.
 */
public final class Holder {
    public final String path;
    public final LocationType type;

    public Holder(String path, LocationType type) {
        this.path = path;
        this.type = type;
    }
}
