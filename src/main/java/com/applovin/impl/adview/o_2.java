package com.applovin.impl.adview;

import android.support.v4.media.session.PlaybackStateCompat;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import app.model.PlayState;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.video.MediaSessionCallback;

/**
 * Kind 1: shortly after the media session skipped to the previous video, publishes the player's state
 * and position to the session and its notification.
 */
public final class o_2 implements Runnable {
    public final Object target;
    public final int kind;

    public o_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            MediaSessionCallback callback = (MediaSessionCallback) target;
            VideoPlayerController player = PlayerCache.get().player;
            if (player != null) {
                int state = player.playbackState == PlayState.Pause ? PlaybackStateCompat.STATE_PAUSED : PlaybackStateCompat.STATE_PLAYING;
                VideoBackgroundPlayService.updatePlaybackState(callback.service, state, player.lastPosition);
            }
        }
    }
}
