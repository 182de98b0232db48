package settings;

import android.webkit.CookieManager;

/**
 * Runnable that dispatches on kind. 0: removes the in-app browser's cookies (the settings screen's
 * "clear cookies").
 */
public final class ClearCookiesTask implements Runnable {
    public final Object target;
    public final int kind;

    public ClearCookiesTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
