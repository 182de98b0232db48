package app.dispatch2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;
import app.module.Logger;

import callbacks.CallbackSet;
import dispatch.ResponseDispatcher;
import session.PlaybackData;
import streaming.PlayerStateEvent;
import videoplayer.VideoPlayer.CueListener;

/**
 * The tag picks the branch of invoke: 0 for player state, 2 for playback data, any other value for
 * a state event. The target must match that branch's cast.
 */
public final class TaggedClickListener implements eventbus.ListenerList.Event, TitleBar.OnButtonClickListener,
        ResponseDispatcher.DispatchListener, CallbackSet.ProductCallback {
    public final Object target;
    public final int i;

    public TaggedClickListener(Object o, int i) {
        this.i = i;
        this.target = o;
    }

    @Override
    public void onClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        Logger logger = WebBrowserFragment2.LOG;
        String url = fragment.getCurrentUrl();
        // Back/forward handling is turned on only for URLs with either host path. A null URL skips
        // it. The flag is set before desktop mode switches on.
        if (url != null && (url.contains("facebook.com/") || url.contains("instagram.com/"))) {
            fragment.backForwardHelper.enabled = true;
        }
        fragment.toggleDesktopMode(true);
    }

    @Override
    public void invoke(Object obj) {
        switch (i) {
            case 0:
                PlayerState playerState = (PlayerState) target;
                playback.Player.PlayerListener playerListener = (playback.Player.PlayerListener) obj;
                int i = androidx.media3.exoplayer.c_2.t0;
                playerListener.onPlayerStateChanged(playerState.playWhenReady, playerState.playbackState);
                return;
            case 2:
                PlaybackData playbackData = (PlaybackData) target;
                CueListener cueListener = (CueListener) obj;
                boolean z = playbackData.isLoading;
                cueListener.getClass();
                cueListener.onIsLoadingChanged(playbackData.isLoading);
                return;
            default:
                // Only the playback state is forwarded; playWhenReady is not.
                PlayerStateEvent event = (PlayerStateEvent) target;
                ((streaming.PlayerEvents.PlaybackListener) obj).onPlaybackStateChanged(event.playbackState);
        }
    }
}
