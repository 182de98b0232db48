/*
 * Carries one payload and forwards it as an event: to a listener callback chosen by kind, or, for
 * web messages, straight to a bridge object held as the payload.
 */
package app.dispatch2;

import android.net.Uri;
import android.webkit.WebView;

import com.google.android.exoplayer2.metadata.Metadata;
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface;

import org.json.JSONException;

import legacy.LegacyPlayer;
import player.Player;
import support.EventSet;
import util.ListenerSet;
import webbridge.MessageRouter;
import webbridge.ReplyProxy;
import webbridge.WebMessage;

public final class EventDispatcher implements ListenerSet.Listener, MessageRouter.Listener, EventSet.ProductCallback {
    public final int kind;
    public final Object payload;

    public EventDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // util.ListenerSet.Listener
    public void invoke(Object listener) {
        int kind = this.kind;
        Object payload = this.payload;
        // Kind 0 expects a PlayerState payload and passes only its playbackError to
        // onPlayerErrorChanged; any other kind expects Metadata for a
        // LegacyPlayer.PlaybackListener.
        switch (kind) {
            case 0:
                int playerInit = androidx.media3.exoplayer.c_2.t0;
                ((Player.PlayerListener) listener).onPlayerErrorChanged(((PlayerState) payload).playbackError);
                return;
            default:
                ((LegacyPlayer.PlaybackListener) listener).onMetadata((Metadata) payload);
                return;
        }
    }

    @Override // webbridge.MessageRouter.Listener
    public void onPostMessage(WebView webView, WebMessage message, Uri uri, boolean isMainFrame, ReplyProxy replyProxy) throws JSONException {
        ((WebViewBridgeInterface) this.payload).onHandleCallback(webView, message, uri, isMainFrame, replyProxy);
    }
}
