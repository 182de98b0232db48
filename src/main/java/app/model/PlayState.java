package app.model;

/**
 * The state a player reports for the item it plays. The player screen switches on the order.
 */
public enum PlayState {
    Unknown,
    Loading,
    Playing,
    Buffering,
    Pause,
    Completed,
    Error,
    Released
}
