/*
 * Static accessors over one shared PreferenceStore that read and write app settings by string key,
 * with a default for every read. A getter and a setter that share a key, such as allow_screenshot,
 * enable_lock or whichSearchEnginUsed, must spell it exactly alike to see each other's values.
 * Lists of ids are flattened into one comma-joined string by setIdList and split back by
 * getIdList. The unread and highlight counters are just the lengths of such lists. Every method
 * needs a Context, or an AppContextHolder, to reach the store.
 */
package app.controller;

import android.content.Context;
import android.text.TextUtils;

import app.module.AppContextHolder;
import app.module.Logger;
import app.prefs.PreferenceStore;
import app.prefs.PreferenceStores;

import model.AlbumSortParams;

import text.NumberFormatter;

import java.util.ArrayList;

public final class AppSettings {
    public static final Logger logger = new Logger("ConfigHost");

    /**
     * One store is used by every method here, and LockPinManager and DesktopModeTip also read
     * AppSettings.prefs directly.
     */
    public static final PreferenceStore prefs = PreferenceStores.create("Kidd");

    public static boolean isScreenshotAllowed(Context context) {
        // Screenshots count as allowed when the key is absent, while the debug, lock and unlocked
        // flags below default to off.
        return prefs.getBoolean(context, "allow_screenshot", true);
    }

    public static long getCurrentTabId(Context c) {
        // -1 means no tab id has been saved.
        return prefs.getLong(c, "current_tab_id", -1L);
    }

    public static String getDisplayMode(Context context) {
        // The fallback display mode comes from a new AlbumSortParams built on every call.
        return prefs.getString(context,
                "display_mode",
                new AlbumSortParams().getDefaultDisplayMode());
    }

    public static int getAlbumDisplayMode(AppContextHolder context, int albumId) {
        String key = "album_display_mode_" + albumId;
        // getInt takes the default before the key, unlike getBoolean, getLong and getString. For
        // example, albumId 7 reads key album_display_mode_7, and a missing key gives 0.
        return prefs.getInt(context, 0, key);
    }

    public static int getDownloadLocation(Context context) {
        return prefs.getInt(context, 0, "download_location");
    }

    public static int getDownloadPath(Context context) {
        // The default here is 1, not 0 as for download_location. DownloadPaths passes this value
        // as its override argument, where 1 selects the app-specific branch.
        return prefs.getInt(context, 1, "download_path");
    }

    public static long getFirstOpenTime(Context context) {
        return prefs.getLong(context, "first_open_time", 0L);
    }

    // Ids are stored as a single comma separated string
    public static ArrayList getIdList(Context context, String key) {
        // A missing key reads as null. Both null and an empty string give a new empty list, never
        // null.
        String idString = prefs.getString(context, key, null);
        if (TextUtils.isEmpty(idString)) {
            return new ArrayList();
        }

        // split drops trailing empty pieces, so "3,15," gives [3, 15]. An empty piece in the
        // middle, as in "3,,15", or any non-numeric piece makes Long.valueOf throw
        // NumberFormatException.
        String[] dataList = idString.split(",");
        ArrayList<Long> result = new ArrayList<>();
        for (String item : dataList) {
            result.add(Long.valueOf(item));
        }
        return result;
    }

    public static int getLaunchTimes(Context context) {
        return prefs.getInt(context, 0, "launch_times");
    }

    public static int getNewHighlightAlbumCount(Context context) {
        // The key spelling new_highlist_album_list must match whatever writes this list through
        // setIdList.
        ArrayList neList = getIdList(context, "new_highlist_album_list");
        logger.debug("getNewHighlightAlbumListCount, count: " + neList.size());
        return neList.size();
    }

    public static int getNewUnreadTaskCount(Context context) {
        ArrayList neList = getIdList(context, "new_unread_task_list");
        logger.debug("getNewUnreadTaskListCount, count:" + neList.size());
        return neList.size();
    }

    public static String getSafetyEmail(Context context) {
        return prefs.getString(context, "SafetyEmail", null);
    }

    public static String getSecurityQuestionInfo(Context context) {
        return prefs.getString(context, "security_question_info", "");
    }

    public static String getEmail(Context context) {
        return getSafetyEmail(context);
    }

    public static String getSecurityQuestion(Context context) {
        return getSecurityQuestionInfo(context);
    }

    public static int getSortType(Context context) {
        return prefs.getInt(context, 0, "sort_type");
    }

    public static String getSearchEngine(Context context) {
        // A missing value falls back to a fixed default name, and the setter below writes the same
        // key.
        return prefs.getString(context, "whichSearchEnginUsed", "Google");
    }

    public static boolean isDebugEnabled(Context context) {
        return prefs.getBoolean(context, "debug_enabled", false);
    }

    public static boolean isLockEnabled(Context context) {
        return prefs.getBoolean(context, "enable_lock", false);
    }

    public static boolean isUnlocked(Context context) {
        return prefs.getBoolean(context, "is_unlocked", false);
    }

    public static void setScreenshotAllowed(Context context, boolean allowScreenshot) {
        prefs.putBoolean(context, "allow_screenshot", allowScreenshot);
    }

    public static void setFailPopupNotificationShown(Context context, long albumId, boolean enabled) {
        // Each album gets its own flag key, built by NumberFormatter.format from the album id and
        // a fixed prefix.
        String key = NumberFormatter.format(albumId, "has_show_fail_popup_notification");
        prefs.putBoolean(context, key, enabled);
    }

    /**
     * This is the inverse of getIdList: [3, 15, 42] is stored as "3,15,42" with no trailing comma,
     * and an empty list stores "", which getIdList reads back as an empty list.
     */
    public static void setIdList(Context context, String key, ArrayList ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            // Every element must be a Long; any other type throws ClassCastException here.
            sb.append(((Long) ids.get(i)).longValue());
            if (i < ids.size() - 1) {
                sb.append(",");
            }
        }

        String s = sb.toString();
        prefs.putString(context, key, s);
    }

    public static void setLockEnabled(Context context, boolean enable) {
        prefs.putBoolean(context, "enable_lock", enable);
    }

    public static void setSearchEngine(Context context, String browserName) {
        prefs.putString(context, "whichSearchEnginUsed", browserName);
    }

    public static void resetUnlockFailures(Context context) {
        // The last-failure date is removed only when removing the fail count reports success. If
        // that removal returns false, the date stays.
        if (!prefs.remove(context, "KEY_UNLOCK_FAIL_COUNT")) {
            return;
        }

        prefs.remove(context, "KEY_LAST_UNLOCK_FAIL_DATE");
    }

    /** When the last wrong passcode was entered, or null if none was since the last success. */
    public static java.util.Date getLastUnlockFailDate(Context context) {
        // The value is epoch milliseconds, as java.util.Date expects. The absent default 0, or any
        // negative value, yields null.
        long time = prefs.getLong(context, "KEY_LAST_UNLOCK_FAIL_DATE", 0L);
        return time > 0L ? new java.util.Date(time) : null;
    }

    /** The sort type saved for a virtual album (favourites -2, recently played -3, downloaded -4). */
    public static int getAlbumSortType(Context context, int albumId) {
        return prefs.getInt(context, 0, "album_sort_type_" + albumId);
    }

    /** The display mode of the favourites album, as DownloadedListFragment saves it. */
    public static int getFavoritesDisplayMode(Context context) {
        // This is the same key getAlbumDisplayMode builds for albumId -2, so both read one value.
        return prefs.getInt(context, 0, "album_display_mode_-2");
    }
}
