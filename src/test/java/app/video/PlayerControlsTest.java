package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.Button;

import app.model.PlaySpeed;
import app.model.RepeatMode;
import app.model.ToolbarAction;
import app.player.VideoPlayerController;
import app.settings.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import social.media.downloader.video.picture.saver.R;

/** The toolbar's speed, repeat and mute on the playing video. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    @Test
    public void toolbarSetsSpeedRepeatAndMute() throws Exception {
        PlayerScreen player = new PlayerScreen("Clip.mp4");
        Context context = player.screen.get();
        VideoPlayerController controller = player.player();

        player.tap(ToolbarAction.SPEED);
        ViewGroup speeds = player.widget().playSpeedPopup.speedGrid;
        for (int i = 0; i < speeds.getChildCount(); i++) {
            Button choice = speeds.getChildAt(i).findViewById(R.id.play_speed_button);
            if ("1.5X".contentEquals(choice.getText())) {
                choice.performClick();
            }
        }
        PlayerScreen.idle();
        assertEquals(PlaySpeed.SPEED_1_5X, AppPreferences.getPlaySpeed(context));
        assertEquals(1.5f, controller.localPlayer.exoPlayer.getPlaybackParameters().speed, 0f);

        RepeatMode before = controller.repeatMode;
        player.tap(ToolbarAction.REPEAT);
        assertNotEquals(before, controller.repeatMode);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        player.tap(ToolbarAction.MUTE);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.tap(ToolbarAction.MUTE);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        player.close();
    }
}
