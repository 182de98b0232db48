package app.model;

/**
 * Where the player plays: on this device, or on a cast device. Callers switch on the ordinal
 * (0 local, 1 remote), so the order stays.
 */
public enum PlayMode2 {
    Local,
    Remote
}
