/*
 * Shows a message from the page's media detection as a short toast when run.
 */
package app.browser;

import android.content.Context;
import android.widget.Toast;

/** Kind 0 shows a message from the page's media detection to the user. */
public final class DetectMessageRunnable implements Runnable {
    public final int kind;
    public final WebBrowserFragment2.MenuHostCallback callback;
    public final String message;

    public DetectMessageRunnable(int kind, WebBrowserFragment2.MenuHostCallback callback, String message) {
        this.kind = kind;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        // A detached fragment has no context; in that case, as with a null message, nothing is
        // shown.
        Context context = callback.fragment.getContext();
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
