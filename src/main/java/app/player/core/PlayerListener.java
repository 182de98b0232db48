package app.player.core;

/**
 * What a player view reports about the item it plays.
 */
public interface PlayerListener {
    void onPrepared();

    void onBufferingStart();

    void onBufferingEnd();

    void onCompletion();

    void onError(int errorCode);
}
