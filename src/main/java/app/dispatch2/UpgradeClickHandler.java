package app.dispatch2;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.browser.WebBrowserFragment2;
import app.module.Logger;
import dispatch.DispatchSet;
import player.Player;
import remote.RemotePlayer;
import signals.Signal;
import util.ListenerSet;

/**
 * Serves several roles. A title bar click opens the license upgrade screen; as a listener, kind 0
 * reports a player error and other kinds forward a Signal.
 */
public final class UpgradeClickHandler implements ListenerSet.Listener, TitleBar.g_2, DispatchSet.DispatchListener {
    public final int kind;
    public final Object target;

    public UpgradeClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.welvelix.common.ui.view.TitleBar.g_2
    public void c(View view) {
        WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.target;
        Logger log = WebBrowserFragment2.LOG;
        // The fragment's activity is used as the intent context, so this must run while the
        // fragment is attached.
        webBrowserFragment2.startActivity(new Intent(webBrowserFragment2.getActivity(), AppLicenseUpgradeActivity.class));
    }

    @Override // util.ListenerSet.Listener
    public void invoke(Object listener) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                int playerInit = androidx.media3.exoplayer.c_2.t0;
                ((Player.PlayerListener) listener).onPlayerError(((PlayerState) target).playbackError);
                return;
            default:
                ((RemotePlayer.CueListener) listener).onSignal((Signal) target);
                return;
        }
    }
}
