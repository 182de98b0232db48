package app.player.model;

/**
 * The player's handler of its control bars: the action bar and the bottom bar keep it and hand
 * their buttons' clicks to it.
 */
public interface PlayerControlsListener {
}
