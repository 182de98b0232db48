/*
 * Decides, for one browser tab, whether to show a tip about desktop mode. It combines the tab's
 * URL and desktop flag with the desktop_mode_enabled preference and two per-instance switches.
 * Callers can set forceDesktopMode to suppress the tip, or set allowLoginPage to allow it even on
 * login or checkpoint pages. UrlState is a plain immutable holder of a URL and two flags.
 */
package app.controller;

import app.browser.BrowserTab;
import app.media2.LogUtil;
import app.module.AppContext;
import app.module.Logger;
import app.util2.FormatUtils;

public final class DesktopModeTip {

    public static final class UrlState {
        public final boolean forceDesktop;
        public final boolean ignoreLogin;
        public final String url;

        public UrlState() {
            this(null, false, false);
        }

        public UrlState(String url, boolean forceDesktop, boolean ignoreLogin) {
            this.forceDesktop = forceDesktop;
            this.ignoreLogin = ignoreLogin;
            this.url = url;
        }
    }

    public static final Logger logger = Logger.forClass(DesktopModeTip.class);

    public boolean forceDesktopMode = false;
    public boolean allowLoginPage = false;

    public final BrowserTab.PageClient tab;

    public DesktopModeTip(BrowserTab.PageClient tab) {
        this.tab = tab;
    }

    /**
     * Returns true only when all of these hold: forceDesktopMode is off, the tab is in desktop
     * mode, the preference is on, the URL is non-null, its host equals a fixed host ignoring case,
     * and the login rule passes. Every other path logs the reason and returns false.
     */
    public final boolean shouldShowDesktopTip() {
        BrowserTab.PageClient tab = this.tab;
        String url = tab.getUrl();

        boolean isInDesktopMode = tab.outer.desktopMode;
        if (!forceDesktopMode
                && isInDesktopMode
                && AppSettings.prefs.getBoolean(AppContext.instance, "desktop_mode_enabled", false)) {
            if (url == null) {
                return false;
            }

            String host = FormatUtils.getHost2(url);
            if (host != null && host.equalsIgnoreCase("")) {
                // && binds tighter than ||, so allowLoginPage alone is enough. Without it, a URL
                // containing /login or /checkpoint returns false.
                if (allowLoginPage || !url.contains("/login") && !url.contains("/checkpoint")) {
                    return true;
                }
                logger.debug("Is facebook login page. Don't show facebook desktop tip");
                return false;
            }

            LogUtil.debugWithValue("No host or host is not www.facebook.com. Host: ", host, logger);
            return false;
        }

        logger.debug("mForceDesktopMode: " + forceDesktopMode + ", mIsInDesktopMode: " + isInDesktopMode);
        return false;
    }
}
