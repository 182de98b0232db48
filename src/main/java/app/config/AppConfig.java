package app.config;

import android.graphics.Typeface;
import android.webkit.WebSettings;

import app.module.AppContext;

import java.util.Collections;
import java.util.Set;

/** App-wide settings of the downloader: its debug switch, browser user agent and share targets. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    /** Download debug logging, from the "download_debug_enabled" preference. */
    public static volatile boolean debug;
    /** The browser's user agent as the web view reports it, once a page view set it. */
    public static volatile String userAgent;

    /** Apps a downloaded file can be reposted to, in the order they are tried. */
    public static final String[] sharePackages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
    public static final String[] primarySharePackages = {"com.facebook.katana"};
    public static final String[] secondarySharePackages = {"com.instagram.android"};
    public static final String[] otherSharePackages = {"com.whatsapp", "com.twitter.android", "org.telegram.messenger"};

    /** Built-in bookmarks whose icons ship in the app's assets; none ship. */
    public static final Set<String> defaultBookmarkUrls = Collections.emptySet();
    public static final Set<String> noBackgroundBookmarkUrls = Collections.emptySet();

    /** Where users send feedback. */
    public final String feedback = "contact@mail.example";

    /** The typefaces of screen titles. */
    public static final class TypefaceHolder {
        public static final Typeface DEFAULT = Typeface.DEFAULT;
        public static final Typeface typeface = Typeface.DEFAULT_BOLD;
        public static final Typeface inter_font = Typeface.DEFAULT_BOLD;
    }

    /** The browser's user agent, or the system's default web user agent before a page set it. */
    public static String getUserAgent() {
        String agent = userAgent;
        if (agent == null && AppContext.context != null) {
            agent = WebSettings.getDefaultUserAgent(AppContext.context);
        }
        return agent;
    }

    public static String userAgent() {
        return getUserAgent();
    }
}
