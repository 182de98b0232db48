/*
 * Tests that switching the player to remote playback fills the `RemotePlaybackPanel`, and that
 * closing the player screen releases the panel and empties its container.
 */
package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.PlayMode2;
import app.video.PlayerScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemotePlaybackPanelTest {

    @Test
    public void leavingThePlayerWhileCastingReleasesTheRemotePanel() throws Exception {
        PlayerScreen player = new PlayerScreen("Cast.mp4");
        RemotePlaybackPanel panel = player.fragment.remotePlaybackPanel;
        // playback moves to the TV: the remote panel takes the screen
        player.player().setSourceType(PlayMode2.Remote);
        // Lets the source-type change take effect before the panel is checked.
        PlayerScreen.idle();
        assertTrue(panel.inflated);

        player.close();
        assertTrue(panel.released);
        // The container has no child views left after release.
        assertEquals(0, panel.container.getChildCount());
    }
}
