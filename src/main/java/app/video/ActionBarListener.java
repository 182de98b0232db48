/*
 * Receives video action bar events for one full-screen video widget controller, which it holds in
 * player.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class ActionBarListener implements VideoActionBarView.Listener {

    public final FullScreenVideoWidgetController player;

    public ActionBarListener(FullScreenVideoWidgetController player) {
        this.player = player;
    }

}
