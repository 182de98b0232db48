package app.dispatch2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;
import app.module.Logger;
import app.util2.IntentDispatcher;

import callbacks.CallbackSet;
import app.codec.Codec;
import dispatch.ResponseDispatcher;
import streaming.PlayerStateEvent;
import videoplayer.CueInfo;

import java.util.List;

/**
 * Adapter for several callback interfaces. The tag picks the branch of invoke, so the target must
 * have the type that branch casts to, or a ClassCastException follows.
 */
public final class TaggedListener implements eventbus.ListenerList.Event, TitleBar.OnButtonClickListener,
        ResponseDispatcher.DispatchListener, CallbackSet.ProductCallback,
        IntentDispatcher.Listener {
    public final Object target;
    public final int tag;

    public TaggedListener(Object o, int i) {
        this.tag = i;
        this.target = o;
    }

    /**
     * Tag 5 has no case of its own in invoke, so it takes the default branch. The callback
     * argument is not kept.
     */
    public TaggedListener(Codec.CodecCallback codecCallback, List list) {
        this.tag = 5;
        this.target = list;
    }

    @Override
    public void onToggled(boolean z) {
        // A null target is allowed here; the toggle is then dropped.
        IntentDispatcher.Listener listener = (IntentDispatcher.Listener) this.target;
        if (listener != null) {
            listener.onToggled(z);
        }
    }

    @Override
    public void onClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        Logger logger = WebBrowserFragment2.LOG;
        fragment.toggleDesktopMode(false);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.tag) {
            case 0:
                PlayerState playerState = (PlayerState) this.target;
                playback.Player.PlayerListener playerListener = (playback.Player.PlayerListener) obj;
                int i = androidx.media3.exoplayer.c_2.t0;
                // Both loading callbacks get the same value, in this order.
                playerListener.onLoadingChanged(playerState.isLoading);
                playerListener.onIsLoadingChanged(playerState.isLoading);
                return;
            case 3:
                CueInfo cueInfo = (CueInfo) this.target;
                ((videoplayer.VideoPlayer.CueListener) obj).onCue(cueInfo);
                return;
            case 4:
                PlayerStateEvent playerStateEvent = (PlayerStateEvent) this.target;
                ((streaming.PlayerEvents.PlaybackListener) obj).onPlayerStateChanged(playerStateEvent.playWhenReady, playerStateEvent.playbackState);
                return;
            default:
                Codec codec;
                codec = (Codec) obj;
                codec.getClass();
                return;
        }
    }
}
