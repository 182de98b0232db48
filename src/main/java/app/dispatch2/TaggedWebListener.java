package app.dispatch2;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.WebBrowserFragment2;
import app.media.FileShareHelper;
import app.webview.ScriptRunner;

import bridge.JsBridge;
import dispatch.ResponseDispatcher;
import session.PlaybackData;
import web.WebViewHost;

/**
 * Tag 0 expects a player state target; any other value expects playback data. A mismatched target
 * throws ClassCastException in invoke.
 */
public final class TaggedWebListener implements eventbus.ListenerList.Event, TitleBar.OnButtonClickListener,
        ResponseDispatcher.DispatchListener, WebViewHost.WebViewCallback, JsBridge {
    public final Object target;
    public final int tag;

    public TaggedWebListener(Object o, int i) {
        this.tag = i;
        this.target = o;
    }

    @Override
    public void onClick(View view) {
        WebBrowserFragment2 fragment = (WebBrowserFragment2) this.target;
        WebView webView = fragment.webView;
        // Sharing is skipped when there is no WebView or no URL is loaded.
        if (webView != null && (!TextUtils.isEmpty(webView.getUrl()))) {
            FileShareHelper.share(fragment.requireActivity(), fragment.webView.getUrl());
        }
    }

    @Override
    public void execute(Object obj) {
        ScriptRunner runner = (ScriptRunner) this.target;
        String script = (String) obj;
        // The runner passes itself to its handler along with the script.
        runner.handler.run(runner, script);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.tag) {
            case 0:
                PlayerState playerState = (PlayerState) this.target;
                playback.Player.PlayerListener playerListener = (playback.Player.PlayerListener) obj;
                int i = androidx.media3.exoplayer.c_2.t0;
                // Only the playback state reaches this listener; playWhenReady is not passed.
                playerListener.onPlaybackStateChanged(playerState.playbackState);
                return;
            default:
                PlaybackData playbackData = (PlaybackData) this.target;
                ((videoplayer.VideoPlayer.CueListener) obj).onPlayerStateChanged(playbackData.playWhenReady, playbackData.playbackState);
        }
    }
}
