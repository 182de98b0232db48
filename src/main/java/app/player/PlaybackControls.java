package app.player;

/**
 * Interface for controlling playback state.
 */
public interface PlaybackControls {
    /**
     * Seek, progress against a total, and pause and resume.
     */
    boolean seekTo(int pos);
    void setProgress(int progress, int total);
    boolean isPaused();
    void pause();
    void resume();
}
