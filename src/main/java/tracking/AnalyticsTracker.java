package tracking;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;

import analytics.Analytics;
import app.media3.MediaDetector;
import detector.GlobalConfigStore;
import app.module.AppContext;
import app.module.Logger;
import app.util2.FormatUtils;

/**
 * The analytics events of media detection and downloading: when detection from an app or a web
 * page ends, fails or is cut short, and the counts reported for downloads. Failure reports carry
 * the versions of the detection scripts and of the app.
 */
public final class AnalyticsTracker {
    public static final Logger LOG = new Logger("AnalyticsTracker");
    private static volatile AnalyticsTracker instance;

    /** Labels of the 5% steps of a rate, for rate / 5 as the index. */
    public final String[] rateLevels = new String[21];
    /** The app of the link being detected, set when detection starts. */
    public int appType;

    private AnalyticsTracker() {
        for (int i = 0; i < 20; i++) {
            rateLevels[i] = (i * 5) + "-" + (i * 5 + 5) + "%";
        }
        rateLevels[20] = "100%";
    }

    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker();
                }
            }
        }
        return instance;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    /** A count as its range: "0", "1", "2-5", "6-10", "11-20", "21-50", "51-100", "101-500" or "500+". */
    public static String format(long count) {
        if (count <= 1) {
            return String.valueOf(Math.max(0, count));
        }
        long[] bounds = {5, 10, 20, 50, 100, 500};
        long low = 2;
        for (long bound : bounds) {
            if (count <= bound) {
                return low + "-" + bound;
            }
            low = bound + 1;
        }
        return "500+";
    }

    /** The short name of a site whose detection is followed closely, or null for other sites. */
    public static String getSpecialUrlKey(String url) {
        String host = FormatUtils.getHost2(url);
        if (host == null) {
            return null;
        }
        host = host.toLowerCase(Locale.ROOT);
        if (host.endsWith("facebook.com") || host.equals("fb.watch")) {
            return "facebook";
        }
        if (host.endsWith("instagram.com")) {
            return "instagram";
        }
        if (host.endsWith("tiktok.com")) {
            return "tiktok";
        }
        if (host.endsWith("twitter.com") || host.equals("x.com") || host.endsWith(".x.com")) {
            return "twitter";
        }
        return null;
    }

    /** The version tag of the common detection script in use, or null. */
    public static String getCommonJsVersion() {
        String json = GlobalConfigStore.prefs.getString(AppContext.context, "common_js", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optString("version_tag");
        } catch (JSONException e) {
            LOG.error("Bad common js config", e);
            return null;
        }
    }

    /** The version tag of the detection script for url's site, or null. */
    public static String getHostJsVersion(String url) {
        return MediaDetector.getJsVersionTag(url);
    }

    public static String getAppVersionCode() {
        Context context = AppContext.context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Detection of a link shared from an app did not find media: reason 0 the page failed to load,
     * 1 a new detection cut it short, 2 the site needs a login, 3 the link opens only in a browser.
     */
    public static void trackDetectResult(String url, String reason) {
        LOG.debug("detectFromAppFail. url = " + url + ", reason = " + reason);
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "app");
        params.put("web_url", url == null ? "" : url);
        params.put("host", url == null ? "" : String.valueOf(FormatUtils.getHost2(url)));
        params.put("common_js_version", getCommonJsVersion());
        params.put("host_js_version", getHostJsVersion(url));
        params.put("app_version_code", getAppVersionCode());
        params.put("error_code", reason);
        Analytics.getInstance().sendEvent("detect_fail_auto_report", params);
    }

    /** Detection of a shared link ended; long when it took more than 7 seconds. */
    public static void trackDetectResult(long taskId, String url, boolean isLongDetect) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url == null ? "" : url);
        params.put("result", isLongDetect ? "long" : "short");
        Analytics.getInstance().sendEvent(taskId > 0 ? "detect_by_share_success" : "detect_by_share_finish", params);
    }

    /** Media was found in a link shared from the app appName. */
    public void logDetectSuccess(String appName, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", appName);
        params.put("url", url);
        Analytics.getInstance().logEvent("detect_url_from_app_success_v1", params);
    }

    /** Media was found in a link shared to the app. */
    public void trackAppDetected(String appName, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", appName);
        params.put("url", url);
        Analytics.getInstance().logEvent("detect_by_share_success_v1", params);
    }

    /** A download started with what it is: its segments, retries, site and duration range. */
    public static void trackDownloadInfo(int segmentCount, int retryCount, String url, String host, String durationBucket) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("segments", segmentCount);
        params.put("retry_count", retryCount);
        params.put("host", host == null ? "" : host);
        params.put("duration_interval", durationBucket == null ? "" : durationBucket);
        Analytics.getInstance().logEvent("download_start_info", params);
    }

    /** The user downloads pictures and videos from a link shared by the app appName. */
    public static void trackDownloadCount(int imageCount, int videoCount, String appName, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", appName);
        params.put("image_count", format(imageCount));
        params.put("video_count", format(videoCount));
        Analytics.getInstance().logEvent("download_count_from_app", params);
    }
}
