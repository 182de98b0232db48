/*
 * Touch listener for the browser fragment's tap-to-play mask. On each touch it hides the mask,
 * calls onDetailRefresh, schedules a runnable to run one second later and sets isInitialized to
 * true.
 */
package app.browser;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.m9_2;

import app.module.Logger;

public final class ShowSearchTouchListener implements View.OnTouchListener {
    public final WebBrowserFragment2 owner;

    public ShowSearchTouchListener(WebBrowserFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Logger logger = WebBrowserFragment2.LOG;
        WebBrowserFragment2 fragment = this.owner;
        fragment.tapToPlayMask.setVisibility(View.GONE);
        fragment.onDetailRefresh();
        new Handler().postDelayed(new m9_2(fragment, 2), 1000L);
        fragment.isInitialized = true;
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
