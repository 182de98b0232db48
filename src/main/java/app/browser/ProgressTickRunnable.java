/*
 * Tick that nudges the browser page's progress bar forward while a load is pending, posting the
 * next tick after itself.
 */
package app.browser;

import android.os.Handler;

import androidx.fragment.app.Fragment;

public final class ProgressTickRunnable implements Runnable {
    public final WebBrowserFragment2.WebBrowserClientBase progressHolder;

    public ProgressTickRunnable(WebBrowserFragment2.WebBrowserClientBase webBrowserClientBase) {
        this.progressHolder = webBrowserClientBase;
    }

    @Override
    public final void run() {
        WebBrowserFragment2.WebBrowserClientBase webBrowserClientBase = this.progressHolder;
        Fragment fragment = webBrowserClientBase.getFragment();
        // Nothing happens once the client is no longer tied to a WebBrowserFragment2, and that
        // also ends the chain of ticks.
        if (fragment instanceof WebBrowserFragment2) {
            WebBrowserFragment2 browserFragment = (WebBrowserFragment2) fragment;
            int progress = browserFragment.progressBar.getProgress();
            // Increments stop at 91: a bar at 90 moves to 91, and later ticks leave it there.
            if (progress <= 90) {
                browserFragment.progressBar.setProgress(progress + 1);
            }
            // While progressResetPending is true, a new tick is posted 500 ms later on the current
            // thread's looper. Once the flag is false, the chain ends.
            if (webBrowserClientBase.progressResetPending) {
                webBrowserClientBase.progressResetPending = true;
                new Handler().postDelayed(new ProgressTickRunnable(webBrowserClientBase), 500L);
            }
        }
    }
}
