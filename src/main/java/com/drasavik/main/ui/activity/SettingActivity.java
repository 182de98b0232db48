/*
 * Settings screen that shows a RecyclerView of setting rows, reports transfers into the download
 * folder, and hosts three small dialogs. onCreate calls initSettingList, which installs an empty
 * mutable list in the adapter. Each onResume and each SD-card DownloadEvent then rebuilds the rows
 * through buildSettingItems and copies them into that same list in reloadSettingItems, so the rows
 * follow the current preferences. The TransferView callbacks send progress to a
 * TransferFilesProgressDialogFragment when one is attached under its tag, and post notifications
 * otherwise. The EventBus registration and the ConsentHelper start in onCreate and are released in
 * onDestroy, so each start must keep its matching release.
 */
package com.drasavik.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.SettingPresenter;

import app.player.CallbackDispatcher;
import app.player.PositionCallback;
import app.player.SettingsActionHandler;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import app.presenter.PresenterBinding;

import app.ui2.SettingItemBinder;

import app.module.AppExecutors;
import app.module.Logger;

import app.download.view.PlaybackView;
import app.download.view.TransferView;

import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.TransferFilesProgressDialogFragment;

import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.controller.FingerprintController;

import app.media.StorageUtils;

import app.ui.AppUiHelpers;

import app.listener.ClickActionListener;
import app.listener.ModeToggleClickListener;
import app.listener.DeveloperPanelLongClickListener;
import app.listener.DismissClickListener;
import app.listener.SettingCallbackListener;
import app.listener.DialogShowListener;
import settings.ClearCookiesTask;
import app.listener.SettingsToggleHandler;
import app.listener.FingerprintToggleListener;
import app.listener.BidTokenIdProvider;
import app.listener.ExpiredTokenHandler;
import app.listener.SettingsCallbackHandler;
import app.listener.SettingsClickListener;
import app.listener.SettingActionCallback;
import app.listener.OpenLanguageAction;
import app.listener.FeedbackMenuAction;
import settings.ShareMenuAction;
import app.listener.PrivacyPolicyMenuAction;
import app.listener.SecurityWayCallback;
import app.listener.UpgradeClickCallback;
import app.listener.DarkModeOptionListener;
import app.listener.DownloadLocationOptionListener;
import app.listener.SettingActionListener;
import settings.ClearCacheListener;

import app.sdcard.DownloadEvent;

import notification.DailyNotificationConfig;

import app.consent.ConsentHelper;

import app.config.AppConfig;

import app.config.RemoteConfig;

import analytics.Analytics;

import license.refresh.LicenseManager;

import text.PathJoiner;

import app.fingerprint.FingerprintHelper;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import social.media.downloader.video.picture.saver.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter type comes from this annotation. Row and dialog listeners are built with this
 * activity as their argument and act on it through its public members.
 */
@PresenterBinding(SettingPresenter.class)
public class SettingActivity extends VDBaseActivity<PlaybackView> implements TransferView {
    public static final Logger LOG = new Logger("SettingActivity");
    /**
     * Tag that onTransferStart gives the change-path dialog, so the fragment manager can find that
     * dialog again.
     */
    private static final String TAG_CHANGE_DOWNLOAD_PATH_DIALOG_FRAGMENT = "ChangeDownloadPathDialogFragment";
    /**
     * updateTransferSpeed and updateTransferBytes find the progress dialog only under this tag;
     * when no fragment is found, they post notifications instead.
     */
    private static final String TRANSFER_PROGRESS_DIALOG_FRAGMENT_TAG = "TransferFilesProgressDialogFragment";
    /**
     * Cached by buildSettingItems from AppSettings. Its row label is internal storage for 0, SD
     * card for 1 and USB device for 2; any other value also shows internal storage.
     */
    public int downloadLocation;

    /**
     * Created and started at the end of onCreate and released first in onDestroy.
     */
    public ConsentHelper helper;

    public RecyclerView settingList;
    /**
     * Holds the list built by the latest buildSettingItems call. reloadSettingItems copies its
     * contents into the adapter's own list, so the adapter never holds this object.
     */
    public ArrayList<MultiItemEntity> settingItems;
    /**
     * Its data list is replaced once in initSettingList, and after that it is only cleared and
     * refilled in place.
     */
    public SettingItemBinder settingAdapter;

    /**
     * Registered in onCreate, which comes before the activity starts, as result launchers require.
     */
    public ActivityResultLauncher<Intent> documentLauncher;

    /**
     * Registered while the activity is being constructed, which is also before it starts, so it
     * can be launched at any later point.
     */
    public final ActivityResultLauncher<Intent> directoryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingCallbackListener(this));

    // Upper-case hex, two digits per byte.
    public static String toHexString(byte[] bytes) {
        // An empty array yields an empty string, and a null array throws a NullPointerException in
        // the for-each loop.
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // b >> 4 sign-extends a negative byte, and & 0xf keeps only the high four bits. For b
            // = (byte) 0xA7, which is -89, -89 >> 4 is -6, and -6 & 0xf is 10, giving 'A'. The
            // next line gives 7, so the pair is "A7".
            builder.append("0123456789ABCDEF".charAt(b >> 4 & 0xf));
            builder.append("0123456789ABCDEF".charAt(b & 0xf));
        }
        return builder.toString();
    }

    @Override
    public void onTransferStart(int i) {
        // Opens the change-path dialog; the mode goes into the fragment arguments so it survives
        // the fragment being recreated.
        ChangeDownloadPathDialogFragment changeDownloadPathDialogFragment = new ChangeDownloadPathDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("change_mode", i);
        changeDownloadPathDialogFragment.setArguments(bundle);
        showDialogFragment(changeDownloadPathDialogFragment, TAG_CHANGE_DOWNLOAD_PATH_DIALOG_FRAGMENT);
    }

    @Override
    public void updateTransferSpeed(int i, int i2, int i3, long j) {
        // No dialog or notification work is done once the activity is finishing.
        if (!isFinishing()) {
            Fragment B = getSupportFragmentManager().findFragmentByTag(TRANSFER_PROGRESS_DIALOG_FRAGMENT_TAG);
            if (B instanceof TransferFilesProgressDialogFragment) {
                // The first argument counts succeeded items, the second counts failed items and
                // the last is the total. Example: 3 + 1 < 5 shows 3 succeeded; 3 + 2 = 5 with 2
                // failures shows failed(2); 5 + 0 = 5 shows 5 succeeded.
                if (i + i2 < j) {
                    ((TransferFilesProgressDialogFragment) B).showSucceeded((long) i);
                } else if (i2 > 0) {
                    ((TransferFilesProgressDialogFragment) B).showFailed(i2);
                } else {
                    ((TransferFilesProgressDialogFragment) B).showSucceeded(j);
                }
            } else {
                // With no progress dialog attached, the result goes to a notification that names
                // the target storage.
                String str = null;
                File downloadDirFile = DownloadPaths.getDownloadDirFile(i3, this);
                // A directory outside "/storage/emulated/0" is labelled with the SD-card string. A
                // null directory, or one under that prefix, falls through to the literal path
                // below.
                if (downloadDirFile != null && !downloadDirFile.getAbsolutePath().startsWith("/storage/emulated/0")) {
                    str = getString(R.string.sd_card);
                }
                if (str == null) {
                    str = "/storage/emulated/0";
                }
                // The total is cast to int to pick the plural form, and it is also passed as the
                // count argument together with the storage label. The 100 goes in the same slot
                // that updateTransferBytes fills with a percentage.
                DailyNotificationConfig.showNotification(this, 100, getResources().getQuantityString(R.plurals.transfer_succeed, (int) j, Long.valueOf(j), str));
            }
        }
    }

    @Override
    public void onTransferDone(long j) {
        LOG.info("onTransferStart");
        if (!isFinishing()) {
            // After this, the progress callbacks can find the dialog by its tag as long as it
            // stays attached.
            TransferFilesProgressDialogFragment.launch(this, j);
        }
    }

    @Override
    public void updateTransferBytes(long j, long j2, long j3, long j4) {
        // Same finishing guard as updateTransferSpeed.
        if (!isFinishing()) {
            Fragment B = getSupportFragmentManager().findFragmentByTag(TRANSFER_PROGRESS_DIALOG_FRAGMENT_TAG);
            if (B instanceof TransferFilesProgressDialogFragment) {
                ((TransferFilesProgressDialogFragment) B).updateProgress(j, j2, j3, j4);
            } else {
                // Percentage of the third value over the fourth. Multiplying before dividing keeps
                // integer precision: 250 of 1000 gives 25000 / 1000 = 25, whereas 250 / 1000 * 100
                // would give 0. The fourth value must be nonzero, since long division by zero
                // throws.
                DailyNotificationConfig.showNotification(this, (int) ((j3 * 100) / j4), "");
            }
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context that TransferView callers use.
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppSettings.isScreenshotAllowed(this)) {
            // Sets and masks the same flag bit, so only that one window flag is switched on, and
            // only when AppSettings reports that screenshots are not allowed.
            getWindow().setFlags(8192, 8192);
        }
        setContentView(R.layout.activity_setting);
        // Must run before the first onResume, because scheduleRefresh posts to settingList and
        // reloadSettingItems clears the list installed here.
        initSettingList();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        ((TextView) ((RelativeLayout) titleBar.findViewById(R.id.mode_view)).findViewById(R.id.th_tv_title)).setTypeface(AppConfig.TypefaceHolder.inter_font);
        titleBar.setTitleBackgroundColor(getColor(R.color.transparent));
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        configure.setTitle(R.string.settings);
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar.iconColor = getColor(R.color.text_common_color_first);
        // The left button's listener gets this activity and the action id 0.
        configure.setLeftButton(R.drawable.ic_vector_backward_enabled, new SettingsClickListener(this, 0));
        titleBar.elevation = 0.0f;
        configure.apply();
        // Registered here, before the activity starts, with a CallbackDispatcher that receives
        // this activity and the action id 1.
        this.documentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 1));
        // Needed so onSdCardStateChangedEvent receives events; onDestroy unregisters to keep the
        // bus from holding a finished activity.
        EventBus.getDefault().register(this);
        this.helper = new ConsentHelper(this, R.string.app_name);
        this.helper.start();
    }

    @Override
    public void onDestroy() {
        this.helper.release();
        EventBus.getDefault().unregister(this);
        // Also cancels any fingerprint operation in progress, so it cannot report back after this
        // screen is gone.
        FingerprintController.getInstance(this).cancelFingerprint();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up preference changes made on screens opened from this
        // list.
        scheduleRefresh();
    }

    /**
     * Delivered on the main thread, because reloadSettingItems touches the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdCardStateChangedEvent(DownloadEvent event) {
        // Any non-null event triggers a rebuild, so the download location and path rows are read
        // again.
        if (event != null) {
            LOG.info("sdcard unmounted");
            reloadSettingItems();
        }
    }

    /**
     * Dialog shown by onTransferStart. Its close, positive and negative controls each get a
     * listener built with this fragment and the action id 0.
     */
    public static class ChangeDownloadPathDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog.BaseDialogFragment<SettingActivity> {

        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
            // Inflates dialog_change_path_tip with the container passed in as its root.
            View inflate = layoutInflater.inflate(R.layout.dialog_change_path_tip, viewGroup);
            Button button = (Button) inflate.findViewById(R.id.btn_positive);
            Button button2 = (Button) inflate.findViewById(R.id.btn_negative);
            ((ImageView) inflate.findViewById(R.id.img_close)).setOnClickListener(new ClickActionListener(this, 0));
            button.setOnClickListener(new ModeToggleClickListener(this, 0));
            button2.setOnClickListener(new DismissClickListener(this, 0));
            return inflate;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initSettingList() {
        this.settingList = findViewById(R.id.rv_setting);
        this.settingAdapter = new SettingItemBinder();
        this.settingAdapter.addItemType(0, R.layout.item_setting_header);
        this.settingAdapter.addItemType(1, R.layout.item_setting_switch);
        this.settingAdapter.addItemType(2, R.layout.item_setting_text);
        this.settingAdapter.addItemType(3, R.layout.item_setting_end_line);
        this.settingAdapter.addItemType(4, R.layout.item_setting_dividing_line);
        this.settingAdapter.addItemType(5, R.layout.item_setting_dividing_line_light);
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        SettingItemBinder binder = this.settingAdapter;
        // The list is always new, so this branch always runs. binder.data ends up a mutable
        // ArrayList, which reloadSettingItems relies on because it clears and refills that list in
        // place.
        if (list != binder.data) {
            binder.data = list;
            binder.notifyDataSetChanged();
        }
        if (this.settingList != null) {
            // Rows are stacked vertically in their normal order.
            this.settingList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            this.settingList.setAdapter(this.settingAdapter);
        }
        AppCompatTextView tvVersion = findViewById(R.id.tv_version);
        // The version number is appended as a fixed string after the localized prefix.
        tvVersion.setText(getString(R.string.setting_version) + "1.3.18");
        tvVersion.setOnLongClickListener(new DeveloperPanelLongClickListener(this));
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void scheduleRefresh() {
        // Posting defers the rebuild to the view's message queue on the UI thread, so it runs
        // after the current resume work. It requires that settingList was found in
        // initSettingList.
        this.settingList.post(this::reloadSettingItems);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void reloadSettingItems() {
        // buildSettingItems returns a new list on every call, so in practice the first branch
        // runs: the adapter's list is cleared and refilled in place.
        List<MultiItemEntity> newItems = buildSettingItems();
        SettingItemBinder binder = this.settingAdapter;
        if (binder.data != newItems) {
            binder.data.clear();
            if (newItems != null && !newItems.isEmpty()) {
                binder.data.addAll(newItems);
            }
        } else if (newItems == null || newItems.isEmpty()) {
            binder.data.clear();
        } else {
            // The copy is taken before clear because the source and the destination are the same
            // list; without it, addAll would add nothing.
            ArrayList<MultiItemEntity> copy = new ArrayList<>(newItems);
            binder.data.clear();
            binder.data.addAll(copy);
        }
        binder.notifyDataSetChanged();
        this.settingAdapter.notifyDataSetChanged();
    }

    public final List<MultiItemEntity> buildSettingItems() {
        // Rows are built in order as four sections: password, general, browser and other. Each of
        // the first three ends with a DividerItem, and SpacerItems separate neighbouring rows.
        this.settingItems = new ArrayList<>();
        this.settingItems.add(new SettingItemBinder.HeaderItem(getString(R.string.password)));
        // Stored preference defaults: lock false, fingerprint false, delay lock false, download
        // notifications true, toolbar true and ad interception false.
        boolean enableLockSwitchChecked = AppSettings.prefs.getBoolean(this, "enable_lock", false);
        this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.enable_lock), enableLockSwitchChecked, "",
                new SettingsToggleHandler(this)));
        // The fingerprint, modify-PIN, retrieve-password and delay-lock rows appear only while the
        // lock is enabled. Turning the lock on or off therefore needs a rebuild before these rows
        // show or hide.
        if (AppSettings.prefs.getBoolean(this, "enable_lock", false)) {
            if (FingerprintController.getInstance(this).isFingerprintHardwareAvailable()) {
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
                // The fingerprint row also needs fingerprint hardware and at least one enrolled
                // fingerprint. A null manager hides the row instead of throwing.
                if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                    this.settingItems.add(new SettingItemBinder.SpacerItem());
                    boolean enableFingerPrintSwitchChecked = AppSettings.prefs.getBoolean(this, "FingerPrintUnlock", false);
                    this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.enable_fingerprint_lock), enableFingerPrintSwitchChecked, "",
                            new FingerprintToggleListener(this)));
                }
            }
            this.settingItems.add(new SettingItemBinder.SpacerItem());
            SettingItemBinder.TextItem modifyPinItem = new SettingItemBinder.TextItem(getString(R.string.modify_pin), "");
            modifyPinItem.callback = new PasscodeModifyListener(this);
            this.settingItems.add(modifyPinItem);
            this.settingItems.add(new SettingItemBinder.SpacerItem());
            SettingItemBinder.TextItem enableRetrivePasswordItem = new SettingItemBinder.TextItem(getString(R.string.retrieve_password), "");
            enableRetrivePasswordItem.callback = new SecurityWayCallback(this);
            this.settingItems.add(enableRetrivePasswordItem);
            this.settingItems.add(new SettingItemBinder.SpacerItem());
            boolean delayLockSwitchChecked = AppSettings.prefs.getBoolean(this, "delay_lock_switch", false);
            this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.delay_lock), delayLockSwitchChecked,
                    getString(R.string.delay_lock_description), new BidTokenIdProvider(this)));
        }
        this.settingItems.add(new SettingItemBinder.DividerItem());
        // general
        this.settingItems.add(new SettingItemBinder.HeaderItem(getString(R.string.general)));
        // The premium row is added only for users that LicenseManager reports as pro.
        if (LicenseManager.getInstance().isProUser()) {
            SettingItemBinder.TextItem proItem = new SettingItemBinder.TextItem(getString(R.string.my_premium), "");
            proItem.callback = new UpgradeClickCallback(this);
            this.settingItems.add(proItem);
            this.settingItems.add(new SettingItemBinder.SpacerItem());
        }
        // A stored 1 shows the off label, 2 shows the on label and 3 shows follow-system; any
        // other value leaves the label empty.
        int darkMode = AppSettings.prefs.getInt(this, 3, "dark_mode");
        String currentMode = "";
        if (darkMode == 1) {
            currentMode = getString(R.string.th_thinklist_item_toggle_off);
        } else if (darkMode == 2) {
            currentMode = getString(R.string.th_thinklist_item_toggle_on);
        } else if (darkMode == 3) {
            currentMode = getString(R.string.follow_system);
        }
        SettingItemBinder.TextItem darkModeItem = new SettingItemBinder.TextItem(getString(R.string.dark_mode), currentMode);
        darkModeItem.arrowVisible = true;
        darkModeItem.callback = new DarkModeOptionListener(this);
        this.settingItems.add(darkModeItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        // Cached in the field so code working from this activity can read the location shown in
        // the row.
        this.downloadLocation = AppSettings.getDownloadLocation(this);
        String currentMode2 = getString(R.string.internal_storage);
        int i = this.downloadLocation;
        if (i == 0) {
            currentMode2 = getString(R.string.internal_storage);
        } else if (i == 1) {
            currentMode2 = getString(R.string.sd_card);
        } else if (i == 2) {
            currentMode2 = getString(R.string.usb_device);
        }
        SettingItemBinder.TextItem downLoadItem = new SettingItemBinder.TextItem(getString(R.string.default_download_location), currentMode2);
        downLoadItem.arrowVisible = true;
        downLoadItem.callback = new DownloadLocationOptionListener(this);
        this.settingItems.add(downLoadItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        // The download-path row exists only on Android 11 (API 30) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String filePath = null;
            int downloadLocation2 = AppSettings.getDownloadLocation(this);
            int downloadPath = AppSettings.getDownloadPath(this);
            String downloadPathText = DownloadPaths.getDownloadDir(downloadLocation2, this, downloadPath);
            // For the SD card, the SD root prefix is replaced by a readable label. Otherwise the
            // first entry of the storage list is replaced by the internal-storage label. Example:
            // "/storage/emulated/0/Download" becomes the internal-storage label followed by
            // "/Download". Either replacement is skipped when its path or the directory text is
            // empty.
            if (downloadLocation2 == 1) {
                String sdDir = StorageUtils.getSecondaryStoragePath();
                if (!(TextUtils.isEmpty(sdDir) || TextUtils.isEmpty(downloadPathText))) {
                    downloadPathText = downloadPathText.replace(sdDir, getString(R.string.sd_card));
                }
            } else {
                ArrayList<String> phoneDirs = StorageUtils.getStorageList(true);
                if (!phoneDirs.isEmpty()) {
                    filePath = phoneDirs.get(0);
                }
                if (!(TextUtils.isEmpty(filePath) || TextUtils.isEmpty(downloadPathText))) {
                    downloadPathText = downloadPathText.replace(filePath, getString(R.string.internal_storage));
                }
            }
            String downloadPathJoint = PathJoiner.join(com.google.android.gms.ads.internal.util.client.a_2.b(downloadPathText), File.separator, "file");
            SettingItemBinder.TextItem dowployadPathItem = new SettingItemBinder.TextItem(getString(R.string.download_path), "", downloadPathJoint);
            dowployadPathItem.arrowVisible = true;
            dowployadPathItem.callback = new SettingActionListener(this);
            // The highlight extra is read, then reset to false on the intent. Later rebuilds from
            // onResume or SD events then no longer highlight the row.
            dowployadPathItem.highlighted = getIntent().getBooleanExtra("highlight_download_location", false);
            getIntent().putExtra("highlight_download_location", false);
            this.settingItems.add(dowployadPathItem);
            this.settingItems.add(new SettingItemBinder.SpacerItem());
        }
        boolean showNotifications = AppSettings.prefs.getBoolean(getApplicationContext(), "download_notification_enable", true);
        this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.download_completion_alert), showNotifications,
                getString(R.string.describe_download_completion_alert), new ExpiredTokenHandler(this)));
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        boolean allowShortVideoActivateSwitchChecked = AppSettings.isScreenshotAllowed(getApplicationContext());
        this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.allow_screenshot), allowShortVideoActivateSwitchChecked,
                getString(R.string.describe_allow_screen), new SettingsActionHandler(this)));
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.toolbar_setting), AppSettings.prefs.getBoolean(this, "allow_toolbar", true),
                getString(R.string.toolbar_setting_desc), new SettingsCallbackHandler(this)));
        this.settingItems.add(new SettingItemBinder.DividerItem());
        // browser
        this.settingItems.add(new SettingItemBinder.HeaderItem(getString(R.string.setting_browser)));
        SettingItemBinder.TextItem clearCookiesItem = new SettingItemBinder.TextItem(getString(R.string.setting_clear_cookies), "");
        clearCookiesItem.arrowVisible = true;
        clearCookiesItem.callback = new ClearCookiesListener(this);
        this.settingItems.add(clearCookiesItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        SettingItemBinder.TextItem clearCacheItem = new SettingItemBinder.TextItem(getString(R.string.setting_clear_cache), "");
        clearCacheItem.arrowVisible = true;
        clearCacheItem.callback = new ClearCacheListener(this);
        this.settingItems.add(clearCacheItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        SettingItemBinder.TextItem defaultBrowserItem = null;
        // The remote-config flag defaults to true. When it is off, neither the row nor its spacer
        // is added.
        if (RemoteConfig.getInstance().getBoolean("vd", "SetDefaultBrowserEnabled", true)) {
            boolean isDefaultBrowser = AppUiHelpers.isDefaultBrowser(this);
            // An app that is already the default browser gets the change label with an empty
            // description; otherwise it gets the set label with its explanation. The callback also
            // receives that state.
            defaultBrowserItem = new SettingItemBinder.TextItem(getString(isDefaultBrowser ? R.string.change_default_browser : R.string.set_default_browser_button),
                    null, isDefaultBrowser ? "" : getString(R.string.set_default_browser_desc));
            defaultBrowserItem.arrowVisible = true;
            defaultBrowserItem.callback = new SettingActionCallback(this, isDefaultBrowser);
        }
        if (defaultBrowserItem != null) {
            this.settingItems.add(defaultBrowserItem);
            this.settingItems.add(new SettingItemBinder.SpacerItem());
        }
        boolean enablePopupAdLock = AppSettings.prefs.getBoolean(this, "intercept_browser_ad_enabled", false);
        this.settingItems.add(new SettingItemBinder.SwitchItem(getString(R.string.setting_intercept_browser_ads), enablePopupAdLock, null,
                new PositionCallback(this)));
        this.settingItems.add(new SettingItemBinder.DividerItem());
        // other
        this.settingItems.add(new SettingItemBinder.HeaderItem(getString(R.string.setting_other)));
        // A stored language of null is passed on as it is, and AppUiHelpers turns it into the
        // label shown.
        String displayName = AppUiHelpers.getLanguageDisplayName(AppSettings.prefs.getString(getApplicationContext(), "language", null));
        SettingItemBinder.TextItem languageItem = new SettingItemBinder.TextItem(getString(R.string.change_language), displayName);
        languageItem.arrowVisible = true;
        languageItem.callback = new OpenLanguageAction(this);
        this.settingItems.add(languageItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        SettingItemBinder.TextItem feedbackItem = new SettingItemBinder.TextItem(getString(R.string.feedback), "");
        feedbackItem.callback = new FeedbackMenuAction(this);
        feedbackItem.arrowVisible = true;
        this.settingItems.add(feedbackItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        SettingItemBinder.TextItem shareItem = new SettingItemBinder.TextItem(getString(R.string.setting_share), "");
        shareItem.arrowVisible = true;
        shareItem.callback = new ShareMenuAction(this);
        this.settingItems.add(shareItem);
        this.settingItems.add(new SettingItemBinder.SpacerItem());
        SettingItemBinder.TextItem privacyItem = new SettingItemBinder.TextItem(getString(R.string.setting_privacy_policy), "");
        privacyItem.arrowVisible = true;
        privacyItem.callback = new PrivacyPolicyMenuAction(this);
        this.settingItems.add(privacyItem);
        // The last row has no trailing spacer or divider.
        return this.settingItems;
    }

    /**
     * Confirmation sheet for clearing cookies, with its positive button styled in red.
     */
    public static class ClearCookiesDialogFragment extends BottomTipsDialogFragment {

        @Override
        public void onPositiveClick() {
            FragmentActivity activity = getActivity();
            // Nothing happens if the dialog is attached to any other activity.
            if (activity instanceof SettingActivity) {
                SettingActivity fileManagerActivity = (SettingActivity) activity;
                // The success toast and the analytics event follow straight after the task is
                // handed to the executor, without waiting for the task to finish.
                AppExecutors.executor.execute(new ClearCookiesTask(fileManagerActivity, 0));
                // Allowing state loss lets the dismiss go through even after the activity has
                // saved its state.
                dismissAllowingStateLoss();
                Toast.makeText(fileManagerActivity, fileManagerActivity.getString(R.string.clear_cookies_success), Toast.LENGTH_SHORT).show();
                Analytics.getInstance().logEvent("click_clear_cookies_in_setting", null);
            }
        }

        @Override
        public void onNegativeClick() {
            dismiss();
        }

        @Override
        public Drawable getPositiveBackground() {
            return requireContext().getDrawable(R.drawable.shape_bg_rectangle_light_red);
        }

        @Override
        public int getPositiveTextColor() {
            return requireContext().getColor(R.color.tips_color_red);
        }
    }

    /**
     * Dialog with one single-line text field and an OK button.
     */
    public static class InputPinDialogFragment extends com.welvelix.common.ui.dialog.ActivityAwareDialog.BaseDialogFragment<SettingActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText input = new MaterialEditText(requireActivity());
            input.setMetTextColor(requireActivity().getColor(R.color.th_dialog_content_text));
            input.setHintTextColor(requireActivity().getColor(R.color.th_text_quaternary));
            input.setFloatingLabel(2);
            input.setHint("Hello?");
            input.setFloatingLabelText(null);
            input.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            input.setLayoutParams(layoutParams);
            // Fixed input type for the field; together with setSingleLine, it keeps the entry to
            // one line.
            input.setInputType(129);
            com.welvelix.common.ui.dialog.ActivityAwareDialog.Builder builder = new com.welvelix.common.ui.dialog.ActivityAwareDialog.Builder(getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = input;
            // OK gets no listener here. DialogShowListener receives the dialog, the field and this
            // fragment when the dialog is shown, which is when the dialog's buttons exist.
            builder.setPositiveButton(R.string.ok, null);
            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new DialogShowListener(alertDialog, input, this));
            return alertDialog;
        }
    }
}
