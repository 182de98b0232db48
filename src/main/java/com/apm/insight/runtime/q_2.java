package com.apm.insight.runtime;

import android.content.Context;

import app.util2.ScreenUtils;

import java.io.File;
import java.util.Locale;

import social.media.downloader.video.picture.saver.R;

/**
 * The apps the downloader knows links of. An app type is an int from 1: 1 Facebook, 2 Instagram,
 * 3 Twitter (X), 4 Threads, 5 TikTok, 6 WhatsApp, 7 Telegram, 8 any other site. Bundles and
 * stored records keep it as its position from 0 (f), read back with c.
 */
public final class q_2 {
    private q_2() {
    }

    /** The app type of a link, by its host. */
    public static int d(String url) {
        if (url == null) {
            return 8;
        }
        String host = android.net.Uri.parse(url.trim()).getHost();
        String value = (host != null ? host : url).toLowerCase(Locale.ROOT);
        if (value.contains("facebook.com") || value.contains("fb.watch") || value.contains("fb.com")) {
            return 1;
        }
        if (value.contains("instagram.com")) {
            return 2;
        }
        if (value.contains("twitter.com") || value.equals("x.com") || value.endsWith(".x.com")) {
            return 3;
        }
        if (value.contains("threads.net") || value.contains("threads.com")) {
            return 4;
        }
        if (value.contains("tiktok.com") || value.contains("douyin.com")) {
            return 5;
        }
        if (value.contains("whatsapp")) {
            return 6;
        }
        if (value.equals("t.me") || value.contains("telegram")) {
            return 7;
        }
        return 8;
    }

    public static int e(String url) {
        return d(url);
    }

    /** The stored form of an app type: its position from 0. */
    public static int f(int appType) {
        return appType - 1;
    }

    /** The app type of a stored position; an unknown one is "other". */
    public static int c(int stored) {
        return stored >= 0 && stored < 8 ? stored + 1 : 8;
    }

    /** The app's name to show. */
    public static String a(int appType, Context context) {
        switch (appType) {
            case 1:
                return context.getString(R.string.facebook);
            case 2:
                return context.getString(R.string.instagram);
            case 3:
                return context.getString(R.string.twitter);
            case 4:
                return context.getString(R.string.threads);
            case 5:
                return context.getString(R.string.tiktok);
            case 6:
                return context.getString(R.string.whatsapp);
            case 7:
                return context.getString(R.string.telegram);
            default:
                return context.getString(R.string.other);
        }
    }

    /** The package of the app, the installed one where the app has several; null for "other". */
    public static String b(int appType, Context context) {
        switch (appType) {
            case 1:
                return "com.facebook.katana";
            case 2:
                return "com.instagram.android";
            case 3:
                return "com.twitter.android";
            case 4:
                return "com.instagram.barcelona";
            case 5:
                return ScreenUtils.isPackageInstalled(context, "com.ss.android.ugc.trill")
                        ? "com.ss.android.ugc.trill" : "com.zhiliaoapp.musically";
            case 6:
                return "com.whatsapp";
            case 7:
                return "org.telegram.messenger";
            default:
                return null;
        }
    }

    /** Whether a file is at the path. */
    public static boolean j(String path) {
        return path != null && new File(path).exists();
    }
}
