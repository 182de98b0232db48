/*
 * Receives whether a requested seek succeeded.
 */
package app.video;

public interface SeekResultCallback {
    void onSeekResult(boolean success);
}
