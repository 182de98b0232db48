/*
 * Wraps one full-screen video widget controller, set once in the constructor and never reassigned.
 */
package app.video;

public final class PlayerHolder {

    public final FullScreenVideoWidgetController player;

    public PlayerHolder(FullScreenVideoWidgetController fullScreenVideoWidgetController) {
        this.player = fullScreenVideoWidgetController;
    }
}
