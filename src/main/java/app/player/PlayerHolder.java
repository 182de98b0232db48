/*
 * Immutable wrapper carrying one VideoPlayerController reference, fixed at construction.
 */
package app.player;

public final class PlayerHolder {
    public final VideoPlayerController player;

    public PlayerHolder(VideoPlayerController player) {
        this.player = player;
    }
}
