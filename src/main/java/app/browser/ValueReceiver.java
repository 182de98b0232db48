/*
 * WebView value callback that casts the received value to String and, through AppContext.post,
 * posts a WebPageTask with that string and code 0 for the browser fragment.
 */
package app.browser;

import android.webkit.ValueCallback;

import app.module.AppContext;
import app.module.Logger;

public final class ValueReceiver implements ValueCallback {
    public final WebBrowserFragment2 target;

    public ValueReceiver(WebBrowserFragment2 browserFragment) {
        this.target = browserFragment;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String value = (String) obj;
        Logger logger = WebBrowserFragment2.LOG;
        AppContext.post(new WebPageTask(this.target, value, 0));
    }
}
