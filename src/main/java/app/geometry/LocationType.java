package app.geometry;

/** The kind of a storage location. */
public enum LocationType {
    Internal, SdCard
}
