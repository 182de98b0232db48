/*
 * Handles the result of an install-referrer connection: it maps the response code to a referrer
 * status and, on success, stores the raw referrer, sends it to analytics in chunks, classifies the
 * install as cpc or organic from its query parameters and hands the referrer to each registered
 * callback. The classification goes into the install_source preference, which the cpc event then
 * reads back. The client's connection is ended after every outcome.
 */
package app.module;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import analytics.Analytics;
import app.util2.FormatUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final Context context;

    /**
     * The holder is stored as the Context for every preference write below.
     */
    public InstallReferrerListener(AppContextHolder appContextHolder, InstallReferrerClient b) {
        this.context = appContextHolder;
        this.client = b;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        InstallSourceTracker.gDebug.info("==> onInstallReferrerServiceDisconnected");
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        String source = null;
        InstallReferrerClient installReferrerClient = this.client;
        // Codes 0, 1 and 2 are the library's OK, SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED; 1
        // sets status 3, 2 sets status 2, and any other code sets no status and only ends the
        // connection.
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode == 2) {
                    InstallSourceTracker.gDebug.info("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
                    InstallSourceTracker.setReferrerStatus(2);
                }
            } else {
                InstallSourceTracker.setReferrerStatus(3);
                InstallSourceTracker.gDebug.info("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
            }
        } else {
            Logger logger = InstallSourceTracker.gDebug;
            logger.info("onInstallReferrerSetupFinished: OK");
            try {
                ReferrerDetails installReferrer = installReferrerClient.getInstallReferrer();
                String installReferrer2 = installReferrer.getInstallReferrer();
                logger.info("installReferrer: " + installReferrer2);
                // An empty or null referrer is recorded as organic with status 1, and no callback
                // is called.
                if (TextUtils.isEmpty(installReferrer2)) {
                    InstallSourceTracker.InstallSourceReader.sPrefs.putString(this.context, "install_source", "organic");
                    InstallSourceTracker.setReferrerStatus(1);
                } else {
                    Context context = this.context;
                    InstallSourceTracker.InstallSourceReader.sPrefs.putString(context, "install_referrer", installReferrer2);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    // Worked case: 200 characters give 200 / 90 = 2 remainder 20, so three chunks,
                    // data_0 = [0,90), data_1 = [90,180), data_2 = [180,200); 180 characters give
                    // exactly two.
                    int length = installReferrer2.length();
                    // Split the referrer into 90-character chunks for analytics
                    int i2 = length / 90;
                    if (length % 90 != 0) {
                        i2++;
                    }
                    for (int i3 = 0; i3 < i2; i3++) {
                        hashMap.put("data_" + i3, installReferrer2.substring(i3 * 90, Math.min((i3 + 1) * 90, length)));
                    }
                    Analytics.getInstance().logEvent("th_install_referrer", hashMap);
                    UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer();
                    // Without this the sanitizer returns null for parameters it was not told
                    // about, so every getValue below would miss.
                    urlQuerySanitizer.setAllowUnregisteredParamaters(true);
                    urlQuerySanitizer.parseQuery(installReferrer2);
                    String value = urlQuerySanitizer.getValue("utm_medium");
                    String value2 = urlQuerySanitizer.getValue("utm_source");
                    String value3 = urlQuerySanitizer.getValue("gclid");
                    String value4 = urlQuerySanitizer.getValue("gbraid");
                    String value5 = urlQuerySanitizer.getValue("wbraid");
                    // An utm_medium of cpc or any of the three click ids sets the first source
                    // label; otherwise the two listed utm_source hosts set the second; both store
                    // cpc, and anything else stores organic with source left null.
                    if ("cpc".equalsIgnoreCase(value) || value3 != null || value4 != null || value5 != null) {
                        source = "google";
                        InstallSourceTracker.InstallSourceReader.sPrefs.putString(context, "install_source", "cpc");
                    } else if ("apps.facebook.com".equalsIgnoreCase(value2) || "apps.instagram.com".equalsIgnoreCase(value2)) {
                        source = "meta";
                        InstallSourceTracker.InstallSourceReader.sPrefs.putString(context, "install_source", "cpc");
                    } else {
                        InstallSourceTracker.InstallSourceReader.sPrefs.putString(context, "install_source", "organic");
                    }
                    if (value3 != null) {
                        Analytics analytics = Analytics.getInstance();
                        HashMap<String, Object> hashMap2 = new HashMap<>();
                        hashMap2.put("gclid", value3);
                        // Server timestamps come in seconds and are scaled to milliseconds; the
                        // referrer is cut to its first 100 characters.
                        hashMap2.put("referrer_click_time", installReferrer.getReferrerClickTimestampServerSeconds() * 1000);
                        hashMap2.put("install_begin_time", installReferrer.getInstallBeginTimestampServerSeconds() * 1000);
                        hashMap2.put("install_version", installReferrer.getInstallVersion());
                        hashMap2.put("install_referrer", installReferrer2.substring(0, Math.min(installReferrer2.length(), 100)));
                        analytics.logEvent("track_gclid", hashMap2);
                    }
                    // Reads the stored source through getInstallSource instead of using the local
                    // source variable.
                    if (Objects.equals(InstallSourceTracker.InstallSourceReader.getInstallSource(context), "cpc")) {
                        Analytics analytics2 = Analytics.getInstance();
                        HashMap<String, Object> hashMap3 = new HashMap<>();
                        hashMap3.put("referrer_click_time", installReferrer.getReferrerClickTimestampServerSeconds() * 1000);
                        hashMap3.put("install_begin_time", installReferrer.getInstallBeginTimestampServerSeconds() * 1000);
                        hashMap3.put("install_version", installReferrer.getInstallVersion());
                        hashMap3.put("install_referrer", installReferrer2.substring(0, Math.min(installReferrer2.length(), 100)));
                        hashMap3.put("source", FormatUtils.defaultIfEmpty(source, ""));
                        analytics2.logEvent("th_install_cpc", hashMap3);
                    }
                    // Each registered callback gets the full referrer string, only on this
                    // non-empty path.
                    Iterator it = InstallSourceTracker.sCallbacks.iterator();
                    while (it.hasNext()) {
                        ((InstallSourceTracker.InstallReferrerCallback) it.next()).onReferrerReceived(installReferrer2);
                    }
                }
            } catch (Exception e) {
                // Any exception in the OK path, including from getInstallReferrer, ends in status
                // 3 like SERVICE_UNAVAILABLE; preference writes made before it stay in place.
                com.bykv.vk.openvk.preload.geckox.c.j_2.c("reason", "RemoteException", Analytics.getInstance(), "install_source_failed");
                InstallSourceTracker.gDebug.error((String) null, e);
                InstallSourceTracker.setReferrerStatus(3);
            }
        }
        // Runs after every branch, including the caught exception, so the connection is released
        // once setup has finished.
        this.client.endConnection();
    }
}
