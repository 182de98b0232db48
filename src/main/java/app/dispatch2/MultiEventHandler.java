/*
 * Responds to a title bar button in the browser by logging an analytics event and reloading the
 * page.
 */
package app.dispatch2;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import analytics.Analytics;
import app.browser.WebBrowserFragment2;
import app.module.Logger;

import java.util.HashMap;

/** The browser's "history" menu button; its target is the browser fragment. */
public final class MultiEventHandler implements TitleBar.ButtonClickListener {
    public final int kind;
    public final Object target;

    public MultiEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onButtonClick(View view) {
        WebBrowserFragment2 webBrowserFragment2 = (WebBrowserFragment2) this.target;
        Logger log = WebBrowserFragment2.LOG;
        // A fragment no longer attached to an activity does nothing: no event is sent and the page
        // is not reloaded.
        if (webBrowserFragment2.getActivity() == null) {
            return;
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("source", "browser");
        // The event goes out before the reload, with a single "source" entry set to "browser".
        analytics.sendEvent("enter_history_page", hashMap);
        webBrowserFragment2.reloadPage();
    }
}
