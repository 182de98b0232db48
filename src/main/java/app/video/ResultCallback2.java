package app.video;

/**
 * Receives a value that a player reads asynchronously, and whether reading it succeeded.
 */
public interface ResultCallback2<T> {
    void onResult(T value, boolean success);
}
