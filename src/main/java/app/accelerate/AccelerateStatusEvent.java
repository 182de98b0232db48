package app.accelerate;

/** Posted on the event bus when acceleration is turned on or off, or its trial time changes. */
public final class AccelerateStatusEvent {
}
