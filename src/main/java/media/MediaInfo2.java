package media;

/**
 * A cast device's transport state, as a DLNA renderer reports it (AVTransport's
 * CurrentTransportState) and as the Google Cast player state maps onto it.
 */
public enum MediaInfo2 {
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    NO_MEDIA_PRESENT;

    /** The state a renderer names, or NO_MEDIA_PRESENT for one it does not know. */
    public static MediaInfo2 parse(String transportState) {
        for (MediaInfo2 state : values()) {
            if (state.name().equals(transportState)) {
                return state;
            }
        }
        return NO_MEDIA_PRESENT;
    }
}
