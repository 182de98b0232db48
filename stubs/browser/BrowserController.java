// Stand-in for the controller of the in-app browser of the ad network bundled under
// com.belrivia.ng.sdk (not rebuilt): it links the screen, its web view clients, the url formatter
// and the clipboard.
package browser;

import android.content.ClipboardManager;

import com.belrivia.ng.sdk.utils.browser.BrowserActivity;

public final class BrowserController {
    public final WebClients clients;
    public final UrlFormatter formatter;
    public final ClipboardManager clipboard;
    public BrowserActivity activity;

    public BrowserController(WebClients clients, UrlFormatter formatter, ClipboardManager clipboard) {
        this.clients = clients;
        this.formatter = formatter;
        this.clipboard = clipboard;
    }
}
