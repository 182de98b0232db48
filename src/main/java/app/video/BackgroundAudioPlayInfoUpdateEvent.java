package app.video;

/**
 * Posted on the event bus when what the background player shows (item, state, position) changes,
 * so the in-app mini control and the notification refresh.
 */
public final class BackgroundAudioPlayInfoUpdateEvent {
}
