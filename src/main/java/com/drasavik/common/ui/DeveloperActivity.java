/*
 * Builds a developer screen with two lists: an info list showing build time, first open time, the
 * user random number, remote config switches and version, and a diagnostic list of operation and
 * toggle rows. onCreate inflates the layout, calls loadInfoItems, then fills the diagnostic list
 * and keeps its adapter in a field. Toggle rows report to toggleListener, which writes the new
 * state to the matching preference store by item id and often shows a toast; operation rows report
 * to clickListener or infoClickListener. FakeRegionDialog is opened from toggleListener; the other
 * nested classes supply a crash exception, install-time and random-number dialogs, and a Glide
 * cache clearing task.
 */
package com.drasavik.common.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.browser.MenuActionListener;

import app.listener.ResultCallbacks;

import com.bumptech.glide.Glide;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.OperationListItem;
import com.welvelix.common.ui.thinklist.TextListItem;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ToggleListItem;
import com.welvelix.common.ui.view.TitleBar;

import app.config.AppConfig;

import app.controller.AppSettings;


import app.ui.dialog.DialogClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.ui.listener.FirstOpenTimeListener;
import app.ui.listener.NoOpClickListener;
import app.ui.listener.RandomNumberListener;

import app.media.HostUtils;

import detector.GlobalConfigStore;

import app.module.Logger;

import app.config.RemoteConfig;
import remoteconfig.RemoteConfigSettings;

import social.media.downloader.video.picture.saver.R;

import android.os.AsyncTask;
import app.util2.ScreenUtils;

public class DeveloperActivity extends ThemedBaseActivity {

    /**
     * Ids tag each row; both toggleListener callbacks branch on them, and the fake-region branch
     * finds its row in adapter.items by id, so every value here must stay distinct.
     */
    private static final int ITEM_ID_FIRST_OPEN_TIME = 0;
    private static final int ITEM_ID_USER_RANDOM_NUMBER = 4;
    private static final int ITEM_ID_REMOTE_CONFIG_VERSION_ID = 6;
    private static final int ITEM_ID_MISC = 8;
    private static final int ITEM_ID_DEBUG_LOGGING_ENABLED = 12;
    private static final int ITEM_ID_USE_STAGING_SERVER = 13;
    private static final int ITEM_ID_DOWNLOAD_DEBUG_LOGGING_ENABLED = 14;
    private static final int ITEM_ID_ENABLE_FAKE_REGION = 19;
    private static final int ITEM_ID_CLEAR_GLIDE_CACHE = 22;
    private static final int ITEM_ID_ENABLE_REMOTE_CONFIG_FORCE_REFRESH = 41;
    private static final int ITEM_ID_ENABLE_REMOTE_CONFIG_TEST_MODE = 43;
    private static final int ITEM_ID_ADS_DEBUG = 45;
    private static final int ITEM_ID_KILL_APP = 48;
    private static final int ITEM_ID_LICENSE_DEBUG_ACTIVE = 50;
    private static final int ITEM_ID_SEND_CRASH_LOG = 51;
    private static final int ITEM_ID_SEND_DEBUG_LOG = 52;
    private static final int ITEM_ID_SEND_CRASH = 53;
    private static final int ITEM_ID_ENABLE_ACCOUNT_SYNC_TOAST = 54;
    private static final int ITEM_ID_SHOW_ALL_DAILY_NOTIFICATION = 55;
    private static final int ITEM_ID_ENABLE_SHORTLY_DAILY_NOTIFICATION = 56;
    private static final int ITEM_ID_ENABLE_WEBBROWSER_DEBUG_SHOW = 57;
    private static final int ITEM_ID_FORCE_REQUEST_JS = 58;
    private static final int ITEM_ID_SHOW_DEFAULT_BROWSER = 59;
    private static final int ITEM_ID_CREATE_ERROR_DOWNLOAD_TASK = 60;
    private static final int ITEM_ID_RATE_DIALOG_USE_PLAY_IN_APP_REVIEW = 61;
    private static final int ITEM_ID_OPEN_IN_APP_REVIEW_ACTION = 62;
    private static final int ITEM_ID_GOOGLE_PLAY_IN_APP_REVIEW_ACTION = 63;

    /**
     * One MenuActionListener, built around this activity, is shared by every operation row in the
     * diagnostic list.
     */
    public final MenuActionListener clickListener = new MenuActionListener(this);
    /**
     * onToggleRequest returns false only for the fake-region row when isOn is false, after opening
     * FakeRegionDialog; every other request returns true. onToggleChanged then stores the state
     * for the ids it knows.
     */
    public final ToggleListItem.OnToggleListener toggleListener = new ToggleListItem.OnToggleListener() {
        @Override
        public final boolean onToggleRequest(int itemId, boolean isOn) {
            // Check use fake region one
            if (itemId == ITEM_ID_ENABLE_FAKE_REGION && !isOn) {
                // Show the dialog
                FakeRegionDialog useFakeRegionDialog = new FakeRegionDialog();
                // The tag names the fragment in the fragment manager; each refused request adds a
                // new dialog fragment.
                useFakeRegionDialog.show(
                        getSupportFragmentManager(),
                        "UseFakeRegionDialogFragment");
                // Refusing the request leaves the region to the dialog instead of this toggle.
                return false;
            }
            return true;
        }

        @Override
        public final void onToggleChanged(int itemId, boolean isOn) {
            // The activity is captured as a Context because the preference stores, toasts and
            // ScreenUtils all need one inside this anonymous listener.
            final Context context = DeveloperActivity.this;

            switch (itemId) {
                // Stores the flag and changes the Logger level at once: level 1 when on, 6 when
                // off.
                case ITEM_ID_DEBUG_LOGGING_ENABLED: {
                    AppSettings.prefs.putBoolean(context, "debug_enabled", isOn);
                    if (isOn) {
                        Logger.setLogLevel(1);
                    } else {
                        Logger.setLogLevel(6);
                    }
                    break;
                }
                case ITEM_ID_ENABLE_FAKE_REGION: {
                    // Only the off state does work here: FakeRegion is set to null and applied, so
                    // on the next onCreate the row reads as off, because it checks
                    // TextUtils.isEmpty on that value.
                    if (!isOn) {
                        AppSettings.prefs.putString(context, "FakeRegion", null);
                        AppSettings.prefs.apply(context);

                        ThinkListItem fakeRegionItem = null;
                        // Linear search of the diagnostic adapter for the fake-region row so its
                        // comment can be refreshed; adapter is only set at the end of onCreate, so
                        // this relies on onCreate having finished.
                        for (ThinkListItem item : adapter.items) {
                            if (item.getId() == ITEM_ID_ENABLE_FAKE_REGION) {
                                fakeRegionItem = item;
                                break;
                            }
                        }
                        ((ToggleListItem) fakeRegionItem).setComment(ScreenUtils.getCountryCode(context));
                        Toast.makeText(context, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case ITEM_ID_USE_STAGING_SERVER: {
                    // Only stored; onCreate reads this key back, with false as default, to set the
                    // row.
                    AppSettings.prefs.putBoolean(context, "use_staging_server", isOn);
                    break;
                }
                case ITEM_ID_DOWNLOAD_DEBUG_LOGGING_ENABLED: {
                    AppSettings.prefs.putBoolean(context, "download_debug_enabled", isOn);

                    // Also sets the static AppConfig.debug field, so code in this process that
                    // reads it sees the new value without the preference being read again.
                    AppConfig.debug = isOn;
                    break;
                }

                case ITEM_ID_ENABLE_REMOTE_CONFIG_TEST_MODE: {
                    // Remote config switches go to RemoteConfigSettings.prefs, a separate store
                    // from AppSettings.prefs, and are applied right away; the toast asks the user
                    // to restart the app.
                    RemoteConfigSettings.prefs.putBoolean(context, "test_enabled", isOn);
                    RemoteConfigSettings.prefs.apply(context);
                    Toast.makeText(context, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Same pattern as test mode under force_refresh_enabled; loadInfoItems reads this
                // key back from the same store for its row.
                case ITEM_ID_ENABLE_REMOTE_CONFIG_FORCE_REFRESH: {
                    RemoteConfigSettings.prefs.putBoolean(context, "force_refresh_enabled", isOn);
                    RemoteConfigSettings.prefs.apply(context);
                    Toast.makeText(context, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Only stored and toasted; the row's comment in onCreate describes how this test
                // flag shortens daily notification timing.
                case ITEM_ID_ENABLE_SHORTLY_DAILY_NOTIFICATION: {
                    AppSettings.prefs.putBoolean(context, "enable_daily_notification_test", isOn);
                    if (isOn) {
                        Toast.makeText(context, "Enable daily notification test", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Disable daily notification test", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case ITEM_ID_ENABLE_WEBBROWSER_DEBUG_SHOW: {
                    AppSettings.prefs.putBoolean(context, "web_view_debug_enabled", isOn);
                    if (isOn) {
                        Toast.makeText(context, "Web view debug enabled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Web view debug disabled", Toast.LENGTH_SHORT).show();
                    }

                    // Turns WebView contents debugging on or off for every WebView in this
                    // process, next to the stored flag that onCreate reads back for the row.
                    WebView.setWebContentsDebuggingEnabled(isOn);
                    break;
                }
                case ITEM_ID_FORCE_REQUEST_JS: {
                    // This flag lives in GlobalConfigStore.prefs rather than AppSettings.prefs;
                    // onCreate reads the same store and key for the row's starting state.
                    GlobalConfigStore.prefs.putBoolean(context, "force_request_js", isOn);
                    if (isOn) {
                        Toast.makeText(context, "ForceRequestJs enabled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "ForceRequestJs disabled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case ITEM_ID_ENABLE_ACCOUNT_SYNC_TOAST: {
                    // Stored under account_sync_toast_enabled, which onCreate reads back with
                    // false as the default.
                    AppSettings.prefs.putBoolean(context, "account_sync_toast_enabled", isOn);
                    if (isOn) {
                        Toast.makeText(context, "Account sync toast enabled", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Account sync toast disabled", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                case ITEM_ID_RATE_DIALOG_USE_PLAY_IN_APP_REVIEW: {
                    // The row's comment in onCreate states what this flag changes for the rating
                    // prompt.
                    AppSettings.prefs.putBoolean(context, "developer_rate_use_play_in_app_review", isOn);
                    if (isOn) {
                        Toast.makeText(context, "Rating prompt test mode (bypass never-show)", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Rating prompt test mode off", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Ids with no toggle behaviour here, such as rows handled by click listeners, are
                // ignored.
                default: {
                    break;
                }
            }
        }
    };
    public final ResultCallbacks infoClickListener = new ResultCallbacks(this);
    public ThinkListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, including the ones inside loadInfoItems.
        setContentView(R.layout.activity_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle("Developer");

        // Title bar colours come from the table background and primary text colours and are set
        // before configure.apply().
        int backgroundColor = getColor(R.color.background_for_table);
        titleBar.titleBackgroundColor = backgroundColor;
        int titleColor = getColor(R.color.text_common_color_first);
        titleBar.titleTextColor = titleColor;

        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, view -> finish());
        configure.apply();

        // Kick off the load
        loadInfoItems();

        // Load the items for diagnostic menu
        List<ThinkListItem> items = new ArrayList<>();

        // Kill App
        ThinkListItem killAppItem = new OperationListItem(this, ITEM_ID_KILL_APP, "Kill App");
        // Operation rows hold no on/off state; taps on this and the later operation rows go to the
        // shared clickListener.
        killAppItem.setThinkItemClickListener(clickListener);
        items.add(killAppItem);

        // Debug logging
        ToggleListItem debugLogToggleItem = new ToggleListItem(this, ITEM_ID_DEBUG_LOGGING_ENABLED, "Enable Debug Log", AppSettings.isDebugEnabled(this));
        // The row starts from AppSettings.isDebugEnabled, while toggling writes the debug_enabled
        // key through the handler.
        debugLogToggleItem.setToggleButtonClickListener(toggleListener);
        items.add(debugLogToggleItem);

        // Download Debug logging
        ToggleListItem downloadDebugToggleItem = new ToggleListItem(this, ITEM_ID_DOWNLOAD_DEBUG_LOGGING_ENABLED, "Enable Download Debug Log", AppSettings.prefs.getBoolean(this, "download_debug_enabled", false));
        downloadDebugToggleItem.setToggleButtonClickListener(toggleListener);
        items.add(downloadDebugToggleItem);

        // Ads Debug
        ThinkListItem adsDebugActionItem = new OperationListItem(this, ITEM_ID_ADS_DEBUG, "Ads Debug");
        adsDebugActionItem.setThinkItemClickListener(clickListener);
        items.add(adsDebugActionItem);

        // use fake Region
        ToggleListItem longDebugLogOpenedToggleItem = new ToggleListItem(this, ITEM_ID_ENABLE_FAKE_REGION, "Use Fake Region", !TextUtils.isEmpty(AppSettings.prefs.getString(this, "FakeRegion", null)));
        // The row is on when FakeRegion holds a non-empty string, for example a stored code such
        // as GB, and off when it is null; its comment shows the country code ScreenUtils reports.
        longDebugLogOpenedToggleItem.setComment(ScreenUtils.getCountryCode(this));
        longDebugLogOpenedToggleItem.setToggleButtonClickListener(toggleListener);
        items.add(longDebugLogOpenedToggleItem);

        // Use Staging Server
        ToggleListItem useStagingServerToggleItem = new ToggleListItem(this, ITEM_ID_USE_STAGING_SERVER, "Use Staging Server", AppSettings.prefs.getBoolean(this, "use_staging_server", false));
        useStagingServerToggleItem.setToggleButtonClickListener(toggleListener);
        items.add(useStagingServerToggleItem);

        // Clear Cache
        ThinkListItem clearCacheItem = new OperationListItem(this, ITEM_ID_CLEAR_GLIDE_CACHE, "Clear Glide Cache");
        clearCacheItem.setThinkItemClickListener(clickListener);
        items.add(clearCacheItem);

        // LicenseDebug
        ThinkListItem licenseDebugActionItem = new OperationListItem(this, ITEM_ID_LICENSE_DEBUG_ACTIVE, "License Debug");
        licenseDebugActionItem.setThinkItemClickListener(clickListener);
        items.add(licenseDebugActionItem);

        ThinkListItem sendCrashLogActionItem = new OperationListItem(this, ITEM_ID_SEND_CRASH_LOG, "Send Crash Log");
        sendCrashLogActionItem.setThinkItemClickListener(clickListener);
        items.add(sendCrashLogActionItem);

        // Send Debug Logs
        ThinkListItem sendDebugLogsActionItem = new OperationListItem(this, ITEM_ID_SEND_DEBUG_LOG, "Send Debug Log");
        sendDebugLogsActionItem.setThinkItemClickListener(clickListener);
        items.add(sendDebugLogsActionItem);

        // Make a crash
        ThinkListItem sendCrashActionItem = new OperationListItem(this, ITEM_ID_SEND_CRASH, "Make a Crash");
        sendCrashActionItem.setThinkItemClickListener(clickListener);
        items.add(sendCrashActionItem);

        // Show set default browser
        ThinkListItem showDefaultBrowserActionItem = new OperationListItem(this, ITEM_ID_SHOW_DEFAULT_BROWSER, "Show set default browser");
        showDefaultBrowserActionItem.setThinkItemClickListener(clickListener);
        items.add(showDefaultBrowserActionItem);

        // Account sync toast
        ToggleListItem enableAccountSyncItem = new ToggleListItem(this, ITEM_ID_ENABLE_ACCOUNT_SYNC_TOAST, "Show Account Sync Toast", AppSettings.prefs.getBoolean(this, "account_sync_toast_enabled", false));
        enableAccountSyncItem.setToggleButtonClickListener(toggleListener);
        items.add(enableAccountSyncItem);

        // Another operation row for clickListener; its label lacks a preceding comment but follows
        // the same wiring.
        ThinkListItem showDailyNotificationActionItem = new OperationListItem(this, ITEM_ID_SHOW_ALL_DAILY_NOTIFICATION, "Show All Daily Notification.");
        showDailyNotificationActionItem.setThinkItemClickListener(clickListener);
        items.add(showDailyNotificationActionItem);

        // Shortly daily notification test
        ToggleListItem enableShortlyDailyNotificationItem = new ToggleListItem(this, ITEM_ID_ENABLE_SHORTLY_DAILY_NOTIFICATION, "Enable Shortly Daily Notification", AppSettings.prefs.getBoolean(this, "enable_daily_notification_test", false));
        enableShortlyDailyNotificationItem.setComment("1 day in production environment equals to 1 min in test environment. (Special case: interval between daily notification from 3 hours to 30 seconds.");
        enableShortlyDailyNotificationItem.setToggleButtonClickListener(toggleListener);
        items.add(enableShortlyDailyNotificationItem);

        ToggleListItem enableWebBrowserDebug = new ToggleListItem(this, ITEM_ID_ENABLE_WEBBROWSER_DEBUG_SHOW, "Enable WebBrowser Debug", AppSettings.prefs.getBoolean(this, "web_view_debug_enabled", false));
        // Starts from the stored web_view_debug_enabled flag; the handler switches WebView
        // debugging itself.
        enableWebBrowserDebug.setToggleButtonClickListener(toggleListener);
        items.add(enableWebBrowserDebug);

        ToggleListItem forceRequestJs = new ToggleListItem(this, ITEM_ID_FORCE_REQUEST_JS, "Force JS Request", GlobalConfigStore.prefs.getBoolean(this, "force_request_js", false));
        // Unlike the other toggles, this one reads its starting state from
        // GlobalConfigStore.prefs.
        forceRequestJs.setToggleButtonClickListener(toggleListener);
        items.add(forceRequestJs);

        // createErrorDownloadTask
        ThinkListItem createErrorDownloadTaskActionItem = new OperationListItem(this, ITEM_ID_CREATE_ERROR_DOWNLOAD_TASK, "Create Error Download Task");
        createErrorDownloadTaskActionItem.setThinkItemClickListener(clickListener);
        items.add(createErrorDownloadTaskActionItem);

        ToggleListItem rateUsePlayToggle = new ToggleListItem(this, ITEM_ID_RATE_DIALOG_USE_PLAY_IN_APP_REVIEW,
                "Bypass rate never-show (test rating)",
                AppSettings.prefs.getBoolean(this, "developer_rate_use_play_in_app_review", false));
        rateUsePlayToggle.setComment("When on, shouldShowRateDialogAfterDownloadOperation returns true for QA.");
        rateUsePlayToggle.setToggleButtonClickListener(toggleListener);
        items.add(rateUsePlayToggle);

        ThinkListItem ratingSheetAction = new OperationListItem(this, ITEM_ID_OPEN_IN_APP_REVIEW_ACTION, "Trigger in-app star rating sheet");
        ratingSheetAction.setComment("Opens the custom rating bottom sheet only.");
        ratingSheetAction.setThinkItemClickListener(clickListener);
        items.add(ratingSheetAction);

        ThinkListItem googlePlayApiAction = new OperationListItem(this, ITEM_ID_GOOGLE_PLAY_IN_APP_REVIEW_ACTION, "Trigger Play In-App Review API");
        googlePlayApiAction.setComment("API success does not guarantee the Google UI is shown.");
        googlePlayApiAction.setThinkItemClickListener(clickListener);
        items.add(googlePlayApiAction);
        // Output the list
        ((ThinkList) findViewById(R.id.tlv_diagnostic)).setAdapter(adapter = new ThinkListAdapter(items));
    }

    /**
     * Builds the info list and binds a new adapter to tlv_infos; onCreate calls it once after
     * setContentView, and calling it again replaces the list with freshly read values.
     */
    public final void loadInfoItems() {
        final Context context = DeveloperActivity.this;

        // Load the items for app info menu
        List<ThinkListItem> infoItems = new LinkedList<>();

        // Build Time
        String strBuildTime;
        {
            // A fixed epoch-millisecond constant, formatted like the other times; it does not
            // change at runtime.
            Date buildTime = new Date(1793698016279L);
            // Each block makes its own SimpleDateFormat, which is not thread-safe, with Locale.US
            // so digits stay ASCII; the device's default time zone applies.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            strBuildTime = simpleDateFormat.format(buildTime);
        }
        infoItems.add(new TextListItem(context, "Build Time", strBuildTime));

        // First Open Time
        String strFirstOpenTime;
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The stored millisecond value is formatted as returned, with no check for an unset
            // time.
            long firstOpenTime = AppSettings.getFirstOpenTime(context);
            strFirstOpenTime = simpleDateFormat.format(new Date(firstOpenTime));
        }
        OperationListItem changeInstallTimeItem = new OperationListItem(context, ITEM_ID_FIRST_OPEN_TIME, "First Open Time");
        changeInstallTimeItem.setValue(strFirstOpenTime);
        // Taps go to infoClickListener, the handler shared by every operation row in the info
        // list.
        changeInstallTimeItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(changeInstallTimeItem);

        // User Random Number
        OperationListItem userRandomNumberItem = new OperationListItem(context, ITEM_ID_USER_RANDOM_NUMBER, "User Random Number");
        // String.valueOf renders the int read for user_random_number, with -1 passed alongside the
        // key.
        userRandomNumberItem.setValue(String.valueOf(AppSettings.prefs.getInt(context, -1, "user_random_number")));
        userRandomNumberItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(userRandomNumberItem);

        // Remote Config Test Mode
        RemoteConfig.getInstance();
        // Test mode is read through RemoteConfigSettings.isTestEnabled, while the toggle handler
        // writes test_enabled to RemoteConfigSettings.prefs.
        boolean isRemoteConfigTestModeEnabled = RemoteConfigSettings.isTestEnabled(context);
        ToggleListItem remoteConfigTestModeItem = new ToggleListItem(context, ITEM_ID_ENABLE_REMOTE_CONFIG_TEST_MODE, "Remote Config Test Mode", isRemoteConfigTestModeEnabled);
        remoteConfigTestModeItem.setToggleButtonClickListener(toggleListener);
        infoItems.add(remoteConfigTestModeItem);

        // Remote Config Force Refresh
        RemoteConfig.getInstance();
        boolean isRemoteConfigForceRefreshEnabled = RemoteConfigSettings.prefs.getBoolean(context, "force_refresh_enabled", false);
        ToggleListItem remoteConfigForceRefreshItem = new ToggleListItem(context, ITEM_ID_ENABLE_REMOTE_CONFIG_FORCE_REFRESH, "Remote Config Force Refresh", isRemoteConfigForceRefreshEnabled);
        remoteConfigForceRefreshItem.setToggleButtonClickListener(toggleListener);
        infoItems.add(remoteConfigForceRefreshItem);

        // Remote Config Fetcher Version Id
        RemoteConfig fetcherController = RemoteConfig.getInstance();
        String fetcherType;
        // When RemoteConfig is not ready fetcherType stays null, and string concatenation makes
        // the label read "null Version ID"; when ready it reads "FRC Version ID".
        if (!fetcherController.ready) {
            RemoteConfig.log.warn("getRemoteConfigFetcherType. RemoteConfigController is not ready");
            fetcherType = null;
        } else {
            fetcherType = "FRC";
        }
        OperationListItem remoteConfigVersionIdItem = new OperationListItem(context, ITEM_ID_REMOTE_CONFIG_VERSION_ID, fetcherType + " Version ID");
        RemoteConfig versionController = RemoteConfig.getInstance();
        String versionId = null;
        if (!versionController.ready) {
            RemoteConfig.log.warn("getVersionId. RemoteConfigController is not ready, return default");
        } else {
            // getString may return null, and String.valueOf then yields the text null; when not
            // ready versionId stays null and the next String.valueOf shows null too.
            versionId = String.valueOf(versionController.getString("com_VersionId", null));
        }
        remoteConfigVersionIdItem.setValue(String.valueOf(versionId));
        remoteConfigVersionIdItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(remoteConfigVersionIdItem);

        // Misc
        ThinkListItem miscActionItem = new OperationListItem(context, ITEM_ID_MISC, "Misc Info");
        // A row with no value, only a click target for infoClickListener.
        miscActionItem.setThinkItemClickListener(infoClickListener);
        infoItems.add(miscActionItem);

        ((ThinkList) findViewById(R.id.tlv_infos)).setAdapter(new ThinkListAdapter(infoItems));
    }

    /**
     * Unchecked exception carrying only a message, so code can throw it without a throws clause.
     */
    public final static class DebugCrashException extends RuntimeException {
        public DebugCrashException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * List dialog hosted by DeveloperActivity that offers two entries in a fixed order;
     * FirstOpenTimeListener, built around this fragment, receives the item clicks.
     */
    public static class ChangeInstallTimeDialog extends ActivityAwareDialog.BaseDialogFragment<DeveloperActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            List<ActivityAwareDialog.ListItem> items = new ArrayList<>();
            items.add(new ActivityAwareDialog.ListItem("Reset to Show Ads"));
            items.add(new ActivityAwareDialog.ListItem("Set to Current"));

            ActivityAwareDialog.ThinkDialogBuilder builder = new ActivityAwareDialog.ThinkDialogBuilder(getActivity());
            builder.title = "Change Install Time";
            FirstOpenTimeListener listener = new FirstOpenTimeListener(this);
            builder.listItems = items;
            builder.listItemClickListener = listener;
            return builder.build();
        }
    }

    public static class RandomNumberDialog extends ActivityAwareDialog.BaseDialogFragment<DeveloperActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without an activity or arguments it returns createDefaultDialog instead of a picker
            // dialog.
            if (getActivity() == null) {
                return createDefaultDialog();
            }

            Bundle arguments = getArguments();
            if (arguments == null) {
                return createDefaultDialog();
            }

            final FrameLayout viewContainer = new FrameLayout(getActivity());
            NumberPicker picker = new NumberPicker(getActivity());
            // Range 0 to 99 with wrapping off, both set before setValue so an out-of-range
            // currentNumber is clamped: 150 shows 99 and -3 shows 0. A missing currentNumber reads
            // as 0 from Bundle.getInt.
            picker.setMaxValue(99);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(false);
            picker.setValue(arguments.getInt("currentNumber"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            picker.setLayoutParams(layoutParams);
            viewContainer.addView(picker);

            // Cancel has a null listener and just dismisses; Save passes this fragment and the
            // picker to RandomNumberListener, so the chosen value is available to it.
            ActivityAwareDialog.ThinkDialogBuilder Builder = new ActivityAwareDialog.ThinkDialogBuilder(getActivity());
            Builder.title = "User Random Number";
            Builder.customView = viewContainer;
            Builder.setNegativeButton(R.string.cancel, null);
            Builder.setPositiveButton(R.string.save, new RandomNumberListener(this, picker));
            return Builder.build();
        }
    }

    public static class FakeRegionDialog extends ActivityAwareDialog.BaseDialogFragment<DeveloperActivity> {

        /**
         * Set in onCreateDialog and null before it; kept as a field so the entered country code
         * stays reachable from this fragment after the dialog is built.
         */
        public MaterialEditText editText = null;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context no edit text can be made, so a default dialog is returned and
            // editText stays null.
            if (getContext() == null) {
                return createDefaultDialog();
            }

            editText = new MaterialEditText(getContext());
            editText.setMetTextColor(getContext().getColor(R.color.th_dialog_content_text));
            editText.setHintTextColor(getContext().getColor(R.color.th_dialog_content_text));
            editText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_HIGHLIGHT);
            editText.setHint("Country Code");
            editText.setFloatingLabelText(null);
            // Margins reuse the dialog content paddings so the field lines up with other dialog
            // content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);

            ActivityAwareDialog.ThinkDialogBuilder builder = new ActivityAwareDialog.ThinkDialogBuilder(getActivity());
            builder.title = "Fake Region";
            builder.customView = editText;
            //Keep the dialog at it is.
            builder.setPositiveButton(R.string.ok, new NoOpClickListener());
            return builder.build();
        }

        @Override
        public final void onResume() {
            super.onResume();
            // The positive button exists only after the AlertDialog is shown, so its listener is
            // replaced here rather than in onCreateDialog. Setting the button's own
            // OnClickListener bypasses AlertDialog's automatic dismiss, so pressing OK does not
            // close the dialog by itself; DialogClickListener, given this fragment and 2, decides
            // what happens.
            AlertDialog dialog = (AlertDialog) getDialog();
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(new DialogClickListener(this, 2));
        }
    }

    /**
     * Clears Glide's disk cache in doInBackground, since Glide requires a background thread for
     * that, then the memory cache in onPostExecute, which runs on the main thread as Glide
     * requires for clearMemory.
     */
    public static final class GlideCacheClearTask extends AsyncTask<Void, Void, Void> {

        @SuppressLint("StaticFieldLeak")
        public final Context appContext;

        public GlideCacheClearTask(Context context) {
            // Only the application context is kept, so the task does not hold the activity while
            // it runs.
            appContext = context.getApplicationContext();
        }

        @Override
        public final Void doInBackground(Void[] params) {
            Glide.get(appContext).clearDiskCache();
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            Glide.get(appContext).clearMemory();
        }
    }
}
