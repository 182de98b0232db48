package app.tab;

import android.content.Context;

/**
 * Owner of the tabs' saved page state. The state files themselves are written and read by
 * VDWebView under the "webview_back_forward_record" folder, keyed by tab id.
 */
public final class TabStore {
    public TabStore(Context context) {
    }
}
