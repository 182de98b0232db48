package webview.dialog;

import com.welvelix.common.ui.view.ThWebView;

import java.util.function.Consumer;

/**
 * Receives the answer to the location permission request that a page's geolocation prompt
 * started, and passes it on to the page.
 */
public final class PlayerController implements Consumer<Boolean> {
    public final ThWebView.ChromeClientHolder chromeClient;
    public final String origin;

    public PlayerController(ThWebView.ChromeClientHolder chromeClient, String origin) {
        this.chromeClient = chromeClient;
        this.origin = origin;
    }

    @Override
    public void accept(Boolean granted) {
        if (chromeClient.callback != null) {
            chromeClient.callback.invoke(origin, granted, false);
            chromeClient.callback = null;
        }
    }
}
