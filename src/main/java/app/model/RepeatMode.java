package app.model;

/**
 * What plays after the current item ends: the playlist in order and around again, the same item
 * again, a random item, or the playlist in order until its end.
 */
public enum RepeatMode {
    RepeatList,
    RepeatSingle,
    RANDOM,
    InOrder
}
