package app.accelerate;

/** Posted on the event bus when a free acceleration trial runs out. */
public final class AccelerateEndEvent {
}
