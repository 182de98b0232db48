package app.dispatch2;

import android.view.Display;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import analytics.Analytics;
import app.browser.WebBrowserFragment2;
import app.module.Logger;
import dispatch.DispatchSet;
import legacy.LegacyMetadata;
import legacy.LegacyPlayer;
import player.Player;
import remote.RemotePlayer;
import remotestate.PlaybackData;
import support.DebugLog;
import support.EventSet;
import util.ListenerSet;
import video.FrameReleaseHelper;

import java.util.HashMap;

/**
 * Serves several roles, and target is cast to match the method that runs: a FrameReleaseHelper for
 * refresh rate, WebBrowserFragment2 for clicks, and per-kind state for listeners.
 */
public final class MultiEventHandler implements ListenerSet.Listener, TitleBar.g_2, DispatchSet.DispatchListener, EventSet.ProductCallback {
    public final int kind;
    public final Object target;

    public MultiEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Recomputes the frame timing from the display. With no display, both fields get the same
     * fixed value instead of a computed one.
     */
    public void onDisplayRefreshRate(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) this.target;
        helper.getClass();
        if (display != null) {
            // Frame duration in nanoseconds, with the offset at 80% of it.
            helper.refreshDurationNs = (long) (1.0E9d / display.getRefreshRate());
            // For example, 60 Hz gives 16666666 ns per frame and an offset of 13333332 ns.
            helper.refreshOffsetNs = (helper.refreshDurationNs * 80) / 100;
            return;
        }
        DebugLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        helper.refreshDurationNs = -9223372036854775807L;
        helper.refreshOffsetNs = -9223372036854775807L;
    }

    @Override // com.welvelix.common.ui.view.TitleBar.g_2
    public void c(View view) {
        WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.target;
        Logger log = WebBrowserFragment2.LOG;
        // Clicks that arrive after the fragment has detached are ignored.
        if (webBrowserFragment2.getActivity() == null) {
            return;
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("source", "browser");
        // The event is sent before reloadPage, so it is recorded whatever the reload does.
        analytics.sendEvent("enter_history_page", hashMap);
        webBrowserFragment2.reloadPage();
    }

    @Override // util.ListenerSet.Listener
    public void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 reads tracks from a PlayerState and kind 3 reads the error from PlaybackData. Any
        // other kind passes LegacyMetadata; default sits before case 3 but does not catch it.
        switch (kind) {
            case 0:
                int playerInit = androidx.media3.exoplayer.c_2.t0;
                ((Player.PlayerListener) listener).onTracksChanged(((PlayerState) target).trackSelectorResult.tracks);
                return;
            default:
                ((LegacyPlayer.PlaybackListener) listener).onMediaMetadataChanged((LegacyMetadata) target);
                return;
            case 3:
                ((RemotePlayer.CueListener) listener).onErrorChanged(((PlaybackData) target).error);
                return;
        }
    }
}
