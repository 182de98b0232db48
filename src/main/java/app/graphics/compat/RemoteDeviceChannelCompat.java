/*
 * Creates a notification channel with the fixed id play_on_remote_device at default importance,
 * and passes 2 to a video player view's setAudioFocusRequest.
 */
package app.graphics.compat;

import android.app.NotificationChannel;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class RemoteDeviceChannelCompat {
    public static NotificationChannel createRemoteDeviceChannel(String channelName) {
        return new NotificationChannel("play_on_remote_device", channelName, 3 /* default */);
    }

    public static void setAudioFocusGain(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }
}
