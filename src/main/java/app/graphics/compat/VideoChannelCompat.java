package app.graphics.compat;

import android.app.NotificationChannel;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class VideoChannelCompat {
    public static void disableVibration(NotificationChannel channel) {
        // Channels built with this never vibrate, whatever the notification requests.
        channel.enableVibration(false);
    }

    public static void setAudioFocusNone(VideoPlayerView view) {
        view.setAudioFocusRequest(0);
    }
}
