package app.tracking;

/** An event that the reporter's listeners are told of. */
public final class TrackingEvent {
}
