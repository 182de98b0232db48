/*
 * A WebView whose destroy first removes it from its parent and drops its child views, then frees
 * it. It does this only on the main thread and queues the work there when called from any other
 * thread.
 */
package com.belrivia.ng.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.applovin.impl.ba_2;

import guard.WebViewGuard;

public class SafeWebView extends WebView {
    public static boolean enabled;

    public SafeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Destruction has to run on the main thread; other threads re-post it there.
    @Override
    public final void destroy() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            int token = WebViewGuard.state;
            // Detaching first means the view hierarchy no longer holds a WebView that is about to
            // be destroyed.
            if (getParent() != null && getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            removeAllViews();
            super.destroy();
            return;
        }
        // The work is queued, so this call returns before the WebView is actually destroyed.
        new Handler(Looper.getMainLooper()).post(new ba_2(this, 1));
    }
}
