/*
 * Serves two callbacks through a shared target. A title-bar button on the browser fragment opens
 * the settings screen. Completion of the push token request saves a non-empty token and then
 * refreshes the topic subscriptions: it retries earlier failed unsubscribes and subscribes to the
 * fixed topics. For region, language, locale and timezone, it swaps out the topic stored in
 * preferences when that topic differs. Finally it tracks user info once behind a preference flag,
 * marks the manager ready and flushes both pending queues.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.browser.WebBrowserFragment2;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.push.PushTokenManager;
import app.push.PushTopicStore;
import app.region.RegionUtils;
import app.util2.ScreenUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.SettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class PushTopicSyncListener implements TitleBar.ButtonClickListener, OnCompleteListener {
    public final Object target;

    @Override
    public void onButtonClick(View view) {
        // Here the target must be a WebBrowserFragment2, or the cast throws.
        Fragment fragment = (WebBrowserFragment2) target;
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }

    @Override
    public final void onComplete(Task task) {
        PushTokenManager manager = (PushTokenManager) target;
        Logger logger = PushTokenManager.LOG;
        logger.info("getToken complete, isSuccessful: " + task.isSuccessful());
        // A failed request or an empty token is not saved, but the topic refresh below still runs.
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            if (!TextUtils.isEmpty(token)) {
                manager.saveToken(token);
            }
        }
        logger.info("==> updatePushUserProperties");
        String str = null;
        Context context = manager.context;
        ArrayList<String> failedTopics = PushTopicStore.getFailedTopics(context);
        // Topics whose unsubscribe failed earlier are retried, and empty entries are skipped.
        if (failedTopics.size() > 0) {
            StringBuilder sb = new StringBuilder("Unsubscribe last failed topic, size: ");
            sb.append(failedTopics.size());
            logger.info(sb.toString());
            for (String topic : failedTopics) {
                if (!TextUtils.isEmpty(topic)) {
                    manager.unsubscribeTopic(topic);
                }
            }
            // Reloads the stored list, removes the first empty entry, and saves only when one was
            // present.
            ArrayList<String> failedTopics2 = PushTopicStore.getFailedTopics(context);
            if (failedTopics2.remove("")) {
                PushTopicStore.saveFailedTopics(context, failedTopics2);
            }
        }
        // The license topics are fixed to the free state: on every completion the pro topic is
        // left and the free topic is joined.
        manager.subscribeTopic("all_users");
        logger.info("==> refreshLicenseSubscribeStatus, isPro:" + false);
        manager.unsubscribeTopic("license_pro");
        manager.subscribeTopic("license_free");
        String originRegion = ScreenUtils.getCountryCode(context).toLowerCase();
        String region = RegionUtils.getRegion(context, originRegion);
        String lan = RegionUtils.getLanguage(context);
        String localeId = manager.getLocaleId();
        StringBuilder sb2 = new StringBuilder("refreshLanguageRegionLocaleTopics. originRegion: ");
        sb2.append(originRegion);
        sb2.append(", region: ");
        sb2.append(region);
        sb2.append(", lan: ");
        sb2.append(lan);
        sb2.append(", localeId: ");
        sb2.append(localeId);
        logger.info(sb2.toString());
        String regionTopic = "region_" + region;
        PreferenceStore preferenceStore = PushTopicStore.preferenceStore;
        // Each dimension follows one pattern: read the stored topic, unsubscribe it if it is
        // non-empty and differs, subscribe the new one, and store it. A stored "region_us" with a
        // new "region_de" leaves the first and joins the second, while an equal value is simply
        // subscribed again.
        String oldRegionTopic = preferenceStore.getString(context, "dc_region", "");
        StringBuilder sb3 = new StringBuilder("regionTopic: ");
        sb3.append(regionTopic);
        sb3.append(", oldRegionTopic: ");
        sb3.append(oldRegionTopic);
        logger.info(sb3.toString());
        if (!TextUtils.isEmpty(oldRegionTopic) && !regionTopic.equals(oldRegionTopic)) {
            manager.unsubscribeTopic(oldRegionTopic);
        }
        manager.subscribeTopic(regionTopic);
        preferenceStore.putString(context, "dc_region", regionTopic);
        String languageTopic = "lang_" + lan;
        String oldLanguageTopic = preferenceStore.getString(context, "dc_language", "");
        StringBuilder sb4 = new StringBuilder("languageTopic: ");
        sb4.append(languageTopic);
        sb4.append(", oldLanguageTopic: ");
        sb4.append(oldLanguageTopic);
        logger.info(sb4.toString());
        if (!TextUtils.isEmpty(oldLanguageTopic) && !languageTopic.equals(oldLanguageTopic)) {
            manager.unsubscribeTopic(oldLanguageTopic);
        }
        manager.subscribeTopic(languageTopic);
        preferenceStore.putString(context, "dc_language", languageTopic);
        String localeTopic = "locale_id_" + localeId;
        String oldLocaleId = preferenceStore.getString(context, "dc_locale", "");
        StringBuilder sb5 = new StringBuilder("localeTopic: ");
        sb5.append(localeTopic);
        sb5.append(", oldLocaleTopic: ");
        sb5.append(oldLocaleId);
        logger.info(sb5.toString());
        if (!TextUtils.isEmpty(oldLocaleId) && !localeTopic.equals(oldLocaleId)) {
            manager.unsubscribeTopic(oldLocaleId);
        }
        manager.subscribeTopic(localeTopic);
        preferenceStore.putString(context, "dc_locale", localeTopic);
        logger.info("==> refreshTimezoneTopics");
        String timezone = RegionUtils.getTimezone();
        String oldTimezone = preferenceStore.getString(context, "dc_timezone", "");
        StringBuilder sb6 = new StringBuilder("timezoneTopic: ");
        sb6.append(timezone);
        sb6.append(", oldTimezoneTopic: ");
        sb6.append(oldTimezone);
        logger.info(sb6.toString());
        // The timezone topic is the raw timezone string, with no prefix.
        if (!TextUtils.isEmpty(oldTimezone) && !timezone.equals(oldTimezone)) {
            manager.unsubscribeTopic(oldTimezone);
        }
        manager.subscribeTopic(timezone);
        preferenceStore.putString(context, "dc_timezone", timezone);
        String manufacture = Build.MANUFACTURER;
        if (manufacture != null) {
            StringBuilder sb7 = new StringBuilder("manufacture_");
            // Manufacturer names are lowercased and trimmed, and brands that start with infinix or
            // tecno collapse to that prefix, so "Tecno Spark" becomes "tecno".
            if (!TextUtils.isEmpty(manufacture)) {
                str = manufacture.toLowerCase().trim();
                if (str.startsWith("infinix")) {
                    str = "infinix";
                } else if (str.startsWith("tecno")) {
                    str = "tecno";
                }
            }
            sb7.append(str);
            String topic2 = sb7.toString();
            StringBuilder sb8 = new StringBuilder("Subscribe to manufacture topic: ");
            sb8.append(topic2);
            logger.info(sb8.toString());
            manager.subscribeTopic(topic2);
        } else {
            logger.info("Fail to get manufacture");
        }
        Context context2 = manager.context;
        // The flag makes the track_push_user event fire only while the preference is still unset.
        if (!preferenceStore.getBoolean(context2, "has_tracked_push_user_info", false)) {
            HashMap hashMap = new HashMap();
            if (manufacture != null) {
                manufacture = manufacture.toLowerCase();
            } else {
                logger.info("Fail to get manufacture");
                // "None" is reported when the manufacturer is unavailable.
                manufacture = "None";
            }
            hashMap.put("manufacture", manufacture);
            String language2 = RegionUtils.getLanguage(context2);
            String countryCode = ScreenUtils.getCountryCode(context2).toLowerCase();
            String region2 = RegionUtils.getRegion(context2, countryCode);
            String localeId2 = manager.getLocaleId();
            String timezone2 = RegionUtils.getTimezone();
            hashMap.put("lang", language2);
            hashMap.put("region", region2);
            hashMap.put("locale_id", localeId2);
            hashMap.put("timezone", timezone2);
            hashMap.put("license", "free");
            Analytics.getInstance().logEvent("track_push_user", hashMap);
            preferenceStore.putBoolean(context2, "has_tracked_push_user_info", true);
        }
        // The manager is marked ready only after the refresh. Subscriptions and topics queued
        // before this point are then sent, and the queues are cleared.
        manager.ready = true;
        if (!manager.pendingSubscriptions.isEmpty()) {
            Iterator it = manager.pendingSubscriptions.iterator();
            while (it.hasNext()) {
                PushTokenManager.sendTopic((String) it.next());
            }
            manager.pendingSubscriptions.clear();
        }
        if (!manager.pendingTopics.isEmpty()) {
            Iterator it2 = manager.pendingTopics.iterator();
            while (it2.hasNext()) {
                manager.handleTopic((String) it2.next());
            }
            manager.pendingTopics.clear();
        }
    }

    /**
     * The target's type must match whichever callback is invoked.
     */
    public PushTopicSyncListener(Object obj) {
        this.target = obj;
    }
}
