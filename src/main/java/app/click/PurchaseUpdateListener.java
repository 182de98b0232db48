package app.click;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.o0_2;

import app.bridge.JsBridge;
import app.browser.WebBrowserFragment2;
import app.events.EventCallbacks;
import app.module.Logger;
import app.player.PlayerEvents;
import app.tracks.TrackParameters;
import app.webview.ScriptRunner;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Each interface method casts the shared target to a different type, so an instance serves only
 * the callback its target was built for. (Play's purchase updates went to
 * billing.PurchasesUpdatedHandler.)
 */
public final class PurchaseUpdateListener implements MaterialRatingBar.a_2, o0_2, EventCallbacks.ProductCallback, JsBridge {
    public final Object target;

    public PurchaseUpdateListener(Object obj) {
        this.target = obj;
    }

    @Override
    public void execute(Object result) {
        ScriptRunner.JsCallback callback = (ScriptRunner.JsCallback) this.target;
        String api = (String) result;
        ScriptRunner scriptRunner = callback.runner;
        scriptRunner.handler.dispatch(scriptRunner, api);
    }

    @Override
    public void f(Bundle bundle, String requestKey) {
        WebView webView = (WebView) target;
        Logger browserLogger = WebBrowserFragment2.LOG;

        // The login page loads only when the result carries "ok" = true.
        if (bundle.getBoolean("ok")) {
            webView.loadUrl("https://twitter.com/i/flow/login");
        }
    }

    @Override
    public void invoke(Object listener) {
        ((PlayerEvents.PlaybackListener) listener).onTrackSelectionParametersChanged((TrackParameters) target);
    }
}
