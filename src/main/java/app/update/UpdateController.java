/*
 * Keeps the app-update settings from remote config and decides whether to offer an update.
 * fetchLatestVersion builds a LatestVersionInfo from the config object, picking localized titles
 * and descriptions, then prefetches the banner image into a cache file named from the URL's hash.
 * hasNewVersion, isSkippableVersion and showUpdateDialog all start with checkPrerequisites. That
 * check needs context, cachePathResolver and appVersion set, and remote values already fetched.
 * showUpdateDialog passes the info to the dialog under the key versionInfo, which
 * UpdateDialogShowListener reads back.
 */
package app.update;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppVersion;
import app.media2.DispatchingCallback;
import app.media2.LogHelper;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;
import app.remoteconfig.ConfigArray;
import app.config.UpdateConfigKey;
import app.remoteconfig.ConfigValues;
import app.config.RemoteConfig;
import app.text.StringFormats;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.LocaleProvider;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.appupdate.model.LatestVersionInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONArray;

public final class UpdateController {
    public static final Logger logger = new Logger("UpdateController");
    public static volatile UpdateController instance;
    public Context context;
    public CachePathResolver cachePathResolver;
    public AppVersion appVersion;
    public LatestVersionInfo latestVersionInfo;
    public final PreferenceStore taghelper = PreferenceStores.create("UpdateController");

    /**
     * Uses the same double-checked locking as UpdateByGpController, giving one instance per
     * process.
     */
    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the remote code is strictly greater and the device meets the minimum SDK. For
     * example, current 120, remote 125 and MinAndroidVersionCode 26 on SDK 24 returns false.
     */
    public final boolean hasNewVersion() {
        if (!checkPrerequisites()) {
            return false;
        }
        int i = this.appVersion.versionCode;
        StringBuilder a = StringFormats.withInt(i, "check hasNewVersion, currentVersionCode: ", ", versionCode in remote config: ");
        LogHelper.logWithLong(a, this.latestVersionInfo.latestVersionCode, logger);
        // Equal codes count as no update.
        if (this.latestVersionInfo.latestVersionCode <= i) {
            Logger logger2 = logger;
            logger2.info("No new version, latest version code: " + this.latestVersionInfo.latestVersionCode + ", current version code:" + i);
            return false;
        }
        int i2 = Build.VERSION.SDK_INT;
        if (i2 >= this.latestVersionInfo.minAndroidVersionCode) {
            return true;
        }
        Logger logger3 = logger;
        StringBuilder a3 = new StringBuilder("Current support min android version code is ").append(this.latestVersionInfo.minAndroidVersionCode).append(", current is ").append(i2);
        DispatchingCallback.appendAndSend(a3, ", skip showing update.", logger3);
        return false;
    }

    /**
     * A minSkippableVersionCode of 0 or less disables skipping; otherwise the current code must
     * reach it. For example, with a minimum of 118, a current code of 120 is skippable and 117 is
     * not.
     */
    public final boolean isSkippableVersion() {
        if (!checkPrerequisites()) {
            return false;
        }
        if (this.latestVersionInfo.minSkippableVersionCode <= 0) {
            return false;
        }
        int i = this.appVersion.versionCode;
        LogHelper.logWithLong(StringFormats.withInt(i, "versionCode: ", ", minSkippableVersionCode: "), this.latestVersionInfo.minSkippableVersionCode, logger);
        return i >= this.latestVersionInfo.minSkippableVersionCode;
    }

    /**
     * Returns null when the key is missing, which lets fetchLatestVersion try the next, less
     * specific key.
     */
    public static String[] getStringArray(ConfigValues configValues, String str) {
        ConfigArray configArray = configValues.getArray(str);
        if (configArray == null) {
            return null;
        }
        JSONArray jSONArray = configArray.array;
        String[] strArr = new String[jSONArray.length()];
        for (int i = 0; i < jSONArray.length(); i++) {
            strArr[i] = configArray.getString(i);
        }
        return strArr;
    }

    public final void fetchLatestVersion() {
        // A config that is not ready is only logged; reading continues with whatever values the
        // source holds.
        if (!RemoteConfig.getSource().ready) {
            logger.error("Failed to getLatestVersion. Remote Config is not ready.", null);
        }
        RemoteConfig t = RemoteConfig.getSource();
        ConfigValues f = t.getConfigObject(new UpdateConfigKey());
        Logger logger2 = logger;
        logger2.info("Remote config update data: " + String.valueOf(f) + ", key:com_AppUpdateNotify");
        // With no config object the previous latestVersionInfo is kept, and the image preload
        // below still runs on it.
        if (f == null) {
            logger2.info("No app update from remote config");
        } else {
            LatestVersionInfo latestVersionInfo = new LatestVersionInfo();
            latestVersionInfo.autoPopupEnabled = f.getBoolean("AutoPopupEnabled", false);
            latestVersionInfo.autoUpdateEnabled = f.getBoolean("AutoUpdateEnabled", false);
            latestVersionInfo.latestVersionCode = f.reader.getLong(f.json, "LatestVersionCode", 0L);
            latestVersionInfo.latestVersionName = f.getString("LatestVersionName", null);
            latestVersionInfo.minAndroidVersionCode = f.reader.getLong(f.json, "MinAndroidVersionCode", 0L);
            latestVersionInfo.backKeyExitEnabled = f.getBoolean("BackKeyExitEnabled", false);
            // Descriptions fall back from language plus country, to language alone, to the plain
            // key: a pt_BR locale tries Description_pt_BR, then Description_pt, then Description.
            Locale c = LocaleProvider.getLocale();
            if (c != null) {
                latestVersionInfo.descriptions = getStringArray(f, "Description_" + c.getLanguage().toLowerCase() + "_" + c.getCountry().toUpperCase());
                String language = c.getLanguage();
                if (latestVersionInfo.descriptions == null) {
                    latestVersionInfo.descriptions = getStringArray(f, "Description_" + language.toLowerCase());
                }
            }
            if (latestVersionInfo.descriptions == null) {
                latestVersionInfo.descriptions = getStringArray(f, "Description");
            }
            String[] strArr = latestVersionInfo.descriptions;
            // Entries are trimmed in place, so whitespace around them in the config does not reach
            // the dialog.
            if (strArr != null && strArr.length > 0) {
                for (int i = 0; i < latestVersionInfo.descriptions.length; i++) {
                    String[] strArr2 = latestVersionInfo.descriptions;
                    strArr2[i] = strArr2[i].trim();
                }
            }
            String g = f.getString("UpdateMode", null);
            // Matching is case-insensitive: only InAppUpdate yields 2, while OpenUrl, a missing
            // value or any other text yields 1.
            if ("OpenUrl".equalsIgnoreCase(g)) {
                latestVersionInfo.updateMode = 1;
            } else if ("InAppUpdate".equalsIgnoreCase(g)) {
                latestVersionInfo.updateMode = 2;
            } else {
                latestVersionInfo.updateMode = 1;
            }
            latestVersionInfo.openUrl = f.getString("OpenUrl", null);
            latestVersionInfo.minSkippableVersionCode = f.reader.getInt(f.json, "MinSkippableVersionCode", 0);
            latestVersionInfo.forceUpdateEnabled = f.getBoolean("ForceUpdateEnabled", false);
            latestVersionInfo.imageUrl = f.getString("ImageUrl", null);
            latestVersionInfo.frequencyMode = f.getString("FrequencyMode", "Daily");
            latestVersionInfo.inAppUpdateForegroundEnabled = f.getBoolean("InAppUpdateForegroundEnabled", false);
            // Titles use the same locale fallback order as descriptions.
            if (c != null) {
                latestVersionInfo.title = f.getString("Title_" + c.getLanguage().toLowerCase() + "_" + c.getCountry().toUpperCase(), null);
                String language2 = c.getLanguage();
                if (latestVersionInfo.title == null) {
                    latestVersionInfo.title = f.getString("Title_" + language2.toLowerCase(), null);
                }
            }
            if (latestVersionInfo.title == null) {
                latestVersionInfo.title = f.getString("Title", null);
            }
            this.latestVersionInfo = latestVersionInfo;
            logger2.info("Latest version info: " + this.latestVersionInfo);
        }
        Logger logger3 = logger;
        logger3.info("preloadTitleImage");
        // The preload needs the prerequisites and a strictly newer version, so no image is fetched
        // for users already up to date.
        if (!hasNewVersion()) {
            logger3.info("Has no new version, skip preloadTitleImage");
            return;
        }
        if (TextUtils.isEmpty(this.latestVersionInfo.imageUrl)) {
            logger3.info("LatestVersionInfo.imageUrl is null");
            return;
        }
        CachePathResolver cachePathResolver = this.cachePathResolver;
        String str = this.latestVersionInfo.imageUrl;
        logger3.info("preloadImage, url:" + str);
        String cachePath = cachePathResolver.getCachePath(str);
        File file = new File(cachePath);
        // The cache path depends only on the URL, so an existing file at that path skips the
        // download and no thread is started.
        if (!file.exists()) {
            new Thread(new ImageDownloadRunnable(file, str)).start();
        }
    }

    /**
     * A missing field is logged as an error, while absent remote values are only logged as info.
     */
    public final boolean checkPrerequisites() {
        Context context = this.context;
        Logger logger2 = logger;
        if (context == null || this.cachePathResolver == null || this.appVersion == null) {
            logger2.error("Not init, return false for checkUpdate", null);
            return false;
        } else if (this.latestVersionInfo != null) {
            return true;
        } else {
            logger2.info("LatestVersionInfo is null, please make sure set latest version info on remote config");
            return false;
        }
    }

    public final boolean showUpdateDialog(ThinkActivity thinkActivity) {
        logger.info("showUpdateDialog");
        if (!checkPrerequisites()) {
            return false;
        }
        LatestVersionInfo latestVersionInfo = this.latestVersionInfo;
        UpdateDialog updateDialog = new UpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("versionInfo", latestVersionInfo);
        updateDialog.setArguments(bundle);
        // The dialog stays cancelable only when back-key exit is enabled and force update is off;
        // any other combination locks it.
        if (!latestVersionInfo.backKeyExitEnabled || latestVersionInfo.forceUpdateEnabled) {
            updateDialog.setCancelable(false);
        }
        updateDialog.showSafely(thinkActivity, "UpdateDialogFragment");
        return true;
    }

    /**
     * An inner class because it reads the outer controller's context. It maps a URL to a file in
     * the external cache directory, named by its SHA-1 hex. If hashing fails it falls back to a
     * filesystem-safe form of the URL, so the same URL always yields the same path.
     */
    public final class CachePathResolver {
        public final String getCachePath(String str) {
            String str2;
            try {
                str2 = FormatUtils.sha1Hex(str);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                str2 = FileUtils2.toSafeFileName(str);
            }
            return context.getExternalCacheDir() + "/" + str2;
        }
    }
}
