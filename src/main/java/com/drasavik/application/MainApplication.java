/*
 * Sets up process-wide state when Android creates the application, before any activity runs.
 * attachBaseContext first links each listed class to a fixed tag string in Logger. onCreate then
 * configures logging, installs the crash handler, and applies the stored region, night mode and
 * lock state. It also queues license and ads start-up work on a shared thread pool and prepares
 * Firebase Remote Config with settings, XML defaults and custom conditions, then resolves the
 * install source. The ApplicationHook delegates receive onStart, then onFreshInstall or onUpgrade,
 * then onPostCreate. Much of this state is passed through static fields of other classes, so the
 * order of the steps in onCreate matters.
 */
package com.drasavik.application;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import app.media.CrashHandler;
import app.media.FileShareHelper;
import app.media.MediaUtils;

import app.ui.AppUiHelpers;

import app.tasks.ActionRunnable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.drasavik.common.ui.AppConfigDebugActivity;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.common.ui.OpenAdsActivity;
import com.drasavik.main.business.download.service.ToolbarService;
import com.drasavik.main.service.ClearWebBrowserCacheService;
import com.drasavik.main.service.SyncToSystemAlbumWorker;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.BookmarksActivity;
import com.drasavik.main.ui.activity.ChangeEmailActivity;
import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.drasavik.main.ui.activity.ChooseWhatsAppMediaItemsActivity;
import com.drasavik.main.ui.activity.DetectByShareActivity;
import com.drasavik.main.ui.activity.DownloadTaskVideoPreviewActivity;
import com.drasavik.main.ui.activity.FileSelectDetailViewActivity;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.PreviewImageActivity;
import com.drasavik.main.ui.activity.RemoveAdsActivity;
import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.VaultActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;
import com.drasavik.main.ui.presenter.DetectBySharePresenter;
import com.drasavik.main.ui.presenter.DownloadFromAppPresenter;
import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;
import com.drasavik.main.ui.presenter.DownloadManagerPresenter;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.presenter.SettingPresenter;
import com.drasavik.main.ui.presenter.VerificationCodePresenter;
import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.DownloadBottomSheetView;
import com.drasavik.main.ui.view.NavigationDotView;

import app.controller.AlbumController;
import app.controller.AppSettings;
import app.controller.DesktopModeTip;
import app.controller.DownloadPaths;
import app.controller.ThumbnailHelper;
import app.controller.TikTokHostChecker;

import app.task.BatchTransferTask;
import app.task.CopyDownloadsTask;
import app.task.DeleteAlbumTask;
import app.task.MoveFilesTask;
import app.task.PlaceholderTask;

import app.ui2.BookmarkGridAdapter;
import app.ui2.BookmarksAdapter;
import app.ui2.DownloadListAdapter;
import app.ui2.DownloadListAdapter2;
import app.ui2.UrlEditListAdapter;

import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.AppExecutors;
import app.module.AppLifecycleTracker;
import app.module.AppStartupHelper;
import app.module.ErrorReporter;
import app.module.InstallReferrerListener;
import app.module.InstallSourceTracker;
import app.module.Logger;

import license.refresh.LicenseManager;

import hf.InitTaskHolder;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.PatternFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.NeverCleanStrategy;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;

import app.download.ImagePreDownloadController;
import app.download.VideoPreDownloadController;

import app.browser.BookmarkEditFragment;
import app.browser.BrowserHomeFragment;
import app.browser.DownloadFromAppFragment;
import app.browser.DownloadedParentListFragment;
import app.browser.DownloadSelectFragment;
import app.browser.DownloadedAlbumListFragment;
import app.browser.DownloadedListFragment;
import app.browser.WebBrowserFragment;
import app.browser.WebBrowserFragment2;

import ih.ConditionsSetListener;

import app.ui.dialog.AppNavigationDialog;
import app.ui.dialog.BottomMenuDialog;
import app.ui.dialog.DisplayModeDialog;
import app.ui.dialog.DownloadLocationDialogFragment;
import app.ui.dialog.ImageVideoSelectDialogFragment;

import j90.CrashReportHook;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import km.SdkInitRunnable;

import kr.AdsContextHolder;
import kr.AdsSdkInitializer;

import app.download3.DownloadController;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.widget.AbstractItemHolder;
import app.ui.widget.LoginBottomSheet;

import app.ads3.AdsAppDelegate;

import app.media3.ConfigParser;

import r6.AdsAppContextProvider;

import ads.AdManager;

import app.startup.ApplicationHook;
import app.startup.RemoteConfigReadyCallback;

import social.media.downloader.video.picture.saver.R;

import tracking.AnalyticsTracker;

import app.prefs.PreferenceStore;

import app.lock.AppForegroundCallback;
import app.lock.AppLockManager;
import app.lock.LockActivityCallback;
import app.lock.MediaFileFinder;
import app.lock.ScreenOffReceiver;

import uv.DarkModeHelper;

import wp.InstallSourceCallback;
import wp.PlayerController;
import app.config.RemoteConfig;
import wp.RemoteConfigConditions;
import wp.RemoteConfigHolder;
import wp.RemoteConfigInitTask;
import wp.RemoteConfigParams;

import app.tab.TabDao;
import app.tab.TabGroupDbHelper;
import app.tab.TabStore;

import app.consent.ConsentHelper;

import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.IntentDispatcher;
import app.util2.ScreenUtils;

import yq.DeviceUtils;

import model.AlbumSortParams;
import app.data.SecurityHelper;

/**
 * The process entry point: its two lifecycle overrides read and write static state of many other
 * classes. The only instance state is the delegate list.
 */
public class MainApplication extends AppContextHolder {
    /**
     * Delegates that receive the lifecycle hooks in list order. The field stays null until
     * onCreate fills it, so a hook that reads it earlier would see null.
     */
    public ArrayList<ApplicationHook> mDelegateList;

    /**
     * Starts ToolbarService only when "allow_toolbar" is true, which is the default when the key
     * has never been written, so the service stays off only if false was saved. The foreground
     * flag goes to IntentDispatcher unchanged, together with a null third argument; onCreate
     * passes false.
     */
    public static void startToolbarService(Context context, boolean foreground) {
        if (AppSettings.prefs.getBoolean(context, "allow_toolbar", true)) {
            Intent intent = new Intent(context, ToolbarService.class);
            IntentDispatcher.getInstance(context).startService(intent, foreground, null);
        }
    }

    /**
     * Reads the saved "language" preference and converts it with AppUiHelpers.parseLocale. When no
     * language has been saved it returns null without calling the parser.
     */
    @Override
    public final Locale getAppLocale(Context context) {
        String languageStr = AppSettings.prefs.getString(context, "language", null);
        if (languageStr == null) {
            return null;
        }

        return AppUiHelpers.parseLocale(languageStr);
    }

    /**
     * Android calls this before onCreate, so every registration below is in place before onCreate
     * or any class it starts can log. Each call pairs a class with a fixed string that is passed
     * to Logger as it stands.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // The base context is attached first, as the framework requires, before anything else in
        // this class runs.
        super.attachBaseContext(base);
        Logger.registerTag(AdsAppDelegate.class, "260B1C252F173202030A033E1313");
        Logger.registerTag(DeveloperActivity.class, "230A1901330806021D2E072B0E000E1B16");
        Logger.registerTag(OpenAdsActivity.class, "281F0A0A1E0305260C1B0D290E021E");
        Logger.registerTag(AppConfigDebugActivity.class, "261F1F273009100E082B013D1211260C1B0D290E021E");
        Logger.registerTag(MediaFileFinder.class, "30070E102C260617220A0036063F130A0217190E18030A1D");
        Logger.registerTag(FileShareHelper.class, "34070E163A2F130B1F0A16");
        Logger.registerTag(MediaUtils.class, "21060301101713150E1B0D30093E02031F012D");
        Logger.registerTag(AnalyticsTracker.class, "220E1C1D0B15170404270133171315");
        Logger.registerTag(DownloadListAdapter.class, "2300180A330817030A0B28361402260B0E142B0204");
        Logger.registerTag(BookmarksAdapter.class, "2500000F3206040C1C2E003E1702021D");
        Logger.registerTag(DownloadListAdapter2.class, "2300180A33081703060103130E05132E0B052F131315");
        Logger.registerTag(UrlEditListAdapter.class, "251D00132C02042E011F112B32040B27060A2B2612061F1B012D");
        Logger.registerTag(BookmarkGridAdapter.class, "2500000F3206040C261B01321437030E1F103A15");
        Logger.registerTag(ChangeEmailActivity.class, "24070E0A3802330A0E06081E04020E19061026");
        Logger.registerTag(RemoveAdsActivity.class, "350A020B290237031C2E072B0E000E1B16");
        Logger.registerTag(AppLicenseUpgradeActivity.class, "261F1F28360413091C0A312F0004060B0A253C131F11061B1D");
        Logger.registerTag(VaultActivity.class, "310E1A082B26151306190D2B1E");
        Logger.registerTag(VerifyEmailActivity.class, "310A1D0D391E330A0E06081E04020E19061026");
        Logger.registerTag(WebBrowserNavigationActivity.class, "300A0D262D0801140A1D2A3E111F000E1B0D300937041B061236130F");
        Logger.registerTag(PasscodeLockActivity.class, "370E1C173C0812022300073426151306190D2B1E");
        Logger.registerTag(VerifySecurityQuestionActivity.class, "310A1D0D391E25020C1A1636130F361A0A172B0E19092E0C1036111F1316");
        Logger.registerTag(DownloadTaskVideoPreviewActivity.class,
                "2300180A330817033B0E1734311F030A00342D02000E0A18253C131F11061B1D");
        Logger.registerTag(FileSelectDetailViewActivity.class, "210603010C021A020C1B203A13170E03390D3A1037041B061236130F");
        Logger.registerTag(BookmarksActivity.class, "2500000F3206040C1C2E072B0E000E1B16");
        Logger.registerTag(ChooseWhatsAppMediaItemsActivity.class,
                "2407000B2C02210F0E1B171E17062A0A0B0D3E2E0202021C253C131F11061B1D");
        Logger.registerTag(LandingActivity.class, "2B0E0100360911260C1B0D290E021E");
        Logger.registerTag(DownloadTaskVideoPlayerActivity.class, "2300180A330817033B0E1734311F030A003433060F260C1B0D290E021E");
        Logger.registerTag(ChooseLanguageActivity.class, "2407000B2C023A060108113E0013260C1B0D290E021E");
        Logger.registerTag(PreviewImageActivity.class, "371D0A123602012E020E033A26151306190D2B1E");
        Logger.registerTag(SetSecurityActivity.class, "340A1B2132061F0B2E0C1036111F13162A1C");
        Logger.registerTag(DetectByShareActivity.class, "230A1B013C13341E3C07052D0237041B061236130F");
        Logger.registerTag(MainActivity.class, "2A0E060A1E04020E19061026");
        Logger.registerTag(BottomMenuDialog.class, "2A0A01111D080213000237370213132B0605330811211D0E0332021813");
        Logger.registerTag(DownloadLocationDialogFragment.class, "2407000B2C0232081801083006122B000C052B0E19092B0605330811211D0E0332021813");
        Logger.registerTag(DisplayModeDialog.class, "23061C1433060F2A000B011B0E170B0008222D06110A0A0110");
        Logger.registerTag(ImageVideoSelectDialogFragment.class, "2E020E033A2618033906003A083208180108300612340A03013C13320E0E030B382104060802013113");
        Logger.registerTag(AppNavigationDialog.class, "261F1F2A3E111F000E1B0D3009320E0E030B382104060802013113");
        Logger.registerTag(WebBrowserFragment2.class, "300A0D262D0801140A1D222D06110A0A0110");
        Logger.registerTag(BookmarkEditFragment.class, "2500000F3206040C2A0B0D2B2104060802013113");
        Logger.registerTag(DownloadFromAppFragment.class, "2300180A33081703291D0B32260617291D05380A13091B");
        Logger.registerTag(DownloadedParentListFragment.class, "2300180A330817030A0B343E1513091B230D2C1330150E08093A0902");
        Logger.registerTag(WebBrowserFragment.class, "2300180A33081703291D0B323013052D1D0B28141315291D05380A13091B");
        Logger.registerTag(DownloadSelectFragment.class, "2300180A330817030A0B373A0B13041B29163E001B02011B");
        Logger.registerTag(DownloadedAlbumListFragment.class, "2300180A330817030A0B253305030A2306172B2104060802013113");
        Logger.registerTag(DownloadedListFragment.class, "2300180A330817030A0B28361402211D0E0332021813");
        Logger.registerTag(BrowserHomeFragment.class, "300A0D262D0801140A1D2C300A13211D0E0332021813");
        Logger.registerTag(DownloadFromAppPresenter.class, "2300180A33081703291D0B322606173F1D012C0218130A1D");
        Logger.registerTag(VerificationCodePresenter.class, "310A1D0D390E15061B060B312419030A3F163A1413091B0A16");
        Logger.registerTag(ChooseWhatsAppMediaItemsPresenter.class,
                "2407000B2C02210F0E1B171E17062A0A0B0D3E2E0202021C342D020502011B012D");
        Logger.registerTag(ImageAndVideoDownloadSelectPresenter.class,
                "2E020E033A2618033906003A083208180108300612340A03013C1326150A1C0131131315");
        Logger.registerTag(WebBrowserPresenter.class, "300A0D262D0801140A1D342D020502011B012D");
        Logger.registerTag(DownloadManagerPresenter.class, "2300180A33081703220E0A3E0013153F1D012C0218130A1D");
        Logger.registerTag(DownloadedAlbumListPresenter.class, "2300180A330817030A0B253305030A2306172B3704021C0A0A2B0204");
        Logger.registerTag(SettingPresenter.class, "340A1B10360911371D0A173A0902021D");
        Logger.registerTag(DownloadingListPresenter.class, "2300180A33081703060103130E05133F1D012C0218130A1D");
        Logger.registerTag(DownloadedListPresenter.class, "2300180A330817030A0B28361402371D0A173A0902021D");
        Logger.registerTag(WebBrowserHomePresenter.class, "300A0D262D0801140A1D2C300A13371D0A173A0902021D");
        Logger.registerTag(DetectBySharePresenter.class, "230A1B013C13341E3C07052D0226150A1C0131131315");
        Logger.registerTag(DownloadFromWebBrowserPresenter.class, "2300180A33081703291D0B323013052D1D0B281413153F1D012C0218130A1D");
        Logger.registerTag(LoginBottomSheet.class, "2300180A33081703291D0B322B1F0904230B380E1825001B10300A250F0A0A10");
        Logger.registerTag(DownloadBottomSheetView.class, "2300180A130817032D00102B081B34070A012B311F0218");
        Logger.registerTag(NavigationDotView.class, "290E190D3806020E0001203013200E0A18");
        Logger.registerTag(AbstractItemHolder.class, "250E1C011D080213000237370213132B0605330811211D0E0332021813");
        Logger.registerTag(ThumbnailHelper.class, "33071A093D09170E03270133171315");
        Logger.registerTag(DesktopModeTip.class, "210E0C013D08190C3A1D0817021A170A1D");
        Logger.registerTag(ConfigParser.class, "330722013B0E172300180A330817032E1F0D");
        Logger.registerTag(AlbumController.class, "26030D11322419091B1D0B330B1315");
        Logger.registerTag(DownloadController.class, "2300180A330817030A1D2230153B543A57");
        Logger.registerTag(ToolbarService.class, "330000083D0604340A1D12360413");
        Logger.registerTag(VideoPreDownloadController.class, "31060B01303704022B0013310B19060B2C0B311304080303012D");
        Logger.registerTag(ImagePreDownloadController.class, "2E020E033A3704022B0013310B19060B2C0B311304080303012D");
        Logger.registerTag(DeleteAlbumTask.class, "230A03012B023208180108300612020B3B052C0C37141601070B06050C");
        Logger.registerTag(BatchTransferTask.class, "331D0E0A2C0113152B0013310B19060B0A0019081A030A1D171E140F090C3B052C0C");
        Logger.registerTag(CopyDownloadsTask.class, "341601070B08251E1C1B0132261A051A02252C1E18043B0E1734");
        Logger.registerTag(MoveFilesTask.class, "331D0E0A2C0113152B0013310B19060B0A00190E1A021C2E17260915330E1C0F");
        Logger.registerTag(PlaceholderTask.class, "2300180A33081703290E12160419091C2E17260915330E1C0F");
        Logger.registerTag(TikTokHostChecker.class, "33060410300C231503270133171315");
        Logger.registerTag(ClearWebBrowserCacheService.class, "24030A052D3013052D1D0B281413152706172B08040E0A1C373A15000E0C0A");
        Logger.registerTag(SyncToSystemAlbumWorker.class, "341601070B08251E1C1B0132261A051A023330151D021D");
        Logger.registerTag(TabDao.class, "330E0D203E08");
        Logger.registerTag(TabStore.class, "330E0D3336131E330E0D232D0803172B0E0B");
        Logger.registerTag(TabGroupDbHelper.class, "330E0D232D0803172B0E0B");
        Logger.registerTag(AlbumSortParams.class, "23061C1433060F2A000B01181519121F");
        Logger.registerTag(SecurityHelper.class, "340A0C112D0E021E3E1A012C131F0801260A3908");
        Logger.registerTag(FileUtils2.class, "37060103");
        Logger.registerTag(FormatUtils.class, "341B1D0D31002313060317");
        Logger.registerTag(AppStartupHelper.class, "33071D013E0326080003303E141D142A17013C1202081D");
        Logger.registerTag(ErrorReporter.class, "3307060A342404061C070826131F041C");
        Logger.registerTag(AdManager.class, "260B1C");
        Logger.registerTag(RuntimePermissionRequestActivity.class, "351A0110360A13370A1D093614050E0001232A0E12022E0C1036111F1316");
        Logger.registerTag(ConsentHelper.class, "351A0110360A13370A1D093614050E00012C3A0B06021D");
    }

    /**
     * The steps run one after another on the calling thread, and each delegate hook runs in
     * mDelegateList order. The remote-config tasks, the queued pool work and the install-referrer
     * connection finish asynchronously after this method returns.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // The log directory is resolved before logger setup because the file printer built below
        // writes log.txt into it.
        String path = DownloadPaths.getLogDir(this);

        // Init logger
        Logger.sTag = "SDownloader";
        Logger.sEnabled = true;
        // Level 4 is the starting value for the app Logger; the debug and log-collection check
        // further down may replace it with 1.
        Logger.sLevel = 4;
        Logger.sEnabled = true;
        // sEnabled was set to true just above, so this block always runs here.
        if (Logger.sEnabled) {
            // Each "{...}" name in this pattern (d, l, t and m) is a filler of the file printer's
            // lines, in pattern order.
            String pattern = "{d} {l}/{t}: {m}";
            LogConfiguration.Builder configBuilder = new LogConfiguration.Builder();
            // On XLog's level scale 5 is WARN, so XLog drops verbose, debug and info lines and
            // passes only warnings and errors to both printers.
            configBuilder.logLevel(5);
            configBuilder.tag("SDownloader");
            LogConfiguration logConfig = configBuilder.build();
            // AndroidPrinter writes each accepted line to logcat; the file printer built next
            // writes the same lines to disk.
            AndroidPrinter consolePrinter = new AndroidPrinter();
            FilePrinter.Builder filePrinterBuilder = new FilePrinter.Builder(path);
            // Every line goes to a single file named log.txt in the log directory. With
            // NeverBackupStrategy the file is never rolled over, and NeverCleanStrategy never
            // deletes it, so it keeps growing while the app logs.
            filePrinterBuilder.fileNameGenerator(new ChangelessFileNameGenerator("log.txt"));
            // Every "{...}" parameter of the pattern becomes a filler; a pattern with no known
            // name is refused.
            filePrinterBuilder.flattener(new PatternFlattener(pattern));
            filePrinterBuilder.backupStrategy(new NeverBackupStrategy());
            filePrinterBuilder.cleanStrategy(new NeverCleanStrategy());
            // Console printer first, then the file printer; both take every log line.
            Printer[] printers = {consolePrinter, filePrinterBuilder.build()};
            // A repeated set-up only warns and replaces the configuration and printers.
            XLog.init(logConfig, printers);
        }

        // Either debug mode or the "is_collect_log_enabled" preference, which reads false when
        // unset, switches Logger to level 1 in place of the 4 set above.
        if (AppSettings.isDebugEnabled(this) || AppSettings.prefs.getBoolean(this, "is_collect_log_enabled", false)) {
            Logger.setLogLevel(1);
        }

        // CrashHandler
        if (CrashHandler.instance == null) {
            // Double-checked creation: the outer test avoids locking once the instance exists. The
            // inner test stops two threads that both passed the outer test from each creating a
            // handler.
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler crashHandler = CrashHandler.instance;
        Context applicationContext = getApplicationContext();
        // The previous default handler must be read before the replacement. Afterwards the getter
        // would return crashHandler itself, and the earlier handler could no longer be reached.
        CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.appContext = applicationContext;

        // Apply customized FakeRegion
        PreferenceStore _store = AppSettings.prefs;
        // A region is applied only when one is stored; a null result leaves
        // ScreenUtils.sFakeRegion unchanged.
        String fake_region = _store.getString(this, "FakeRegion", null);
        if (fake_region != null) {
            ScreenUtils.sFakeRegion = fake_region;
        }

        // Init dark mode
        // Use night mode to apply dark mode feature
        int night_mode = _store.getInt(DarkModeHelper.getInstance(this).context, 3, "dark_mode");
        // Saved values map onto AppCompatDelegate modes: 1 to MODE_NIGHT_NO, 2 to MODE_NIGHT_YES,
        // and 3, the default when nothing is saved, to MODE_NIGHT_FOLLOW_SYSTEM (-1). Any other
        // saved value matches no case and leaves the default night mode unchanged.
        switch (night_mode) {
            case 1: {
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            }
            case 2: {
                AppCompatDelegate.setDefaultNightMode(2);
                break;
            }
            case 3: {
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            }
        }

        // Init app license
        LicenseManager mLicenseManager = LicenseManager.getInstance();
        {
            // The ads context provider is assigned before either background task is queued. Both
            // tasks go to the shared AppExecutors pool, so onCreate does not wait for them, and
            // their order relative to each other depends on the pool.
            AdsAppContextProvider provider = new AdsAppContextProvider(this);
            AdsContextHolder.sContextProvider = provider;
            ThreadPoolExecutor executor = AppExecutors.sExecutor;
            executor.execute(new ActionRunnable(mLicenseManager, 2));

            AdsSdkInitializer adsSdkInitializer = AdsSdkInitializer.getInstance();
            // The application handed to the ads initializer is read from the license manager's
            // mApplication field, not taken from this object directly.
            AppContextHolder licenseApplication = mLicenseManager.mApplication;
            executor.execute(new SdkInitRunnable(adsSdkInitializer, licenseApplication, 1));
        }

        CrashReportHook.sApplication = this;
        // AppLifecycleTracker is initialised here, before the foreground and activity callbacks
        // are added to its lists below.
        AppLifecycleTracker.getInstance().init(this);
        AppLockManager mLockManager = AppLockManager.getInstance();
        // The lock manager is given the application context, which has the lifetime of the process
        // rather than of a single activity.
        mLockManager.context = getApplicationContext();

        // When the lock is enabled, every process start writes is_unlocked as false, so an unlock
        // from an earlier process does not carry over. With the lock disabled the flag is left as
        // it was.
        if (AppSettings.isLockEnabled(this)) {
            _store.putBoolean(this, "is_unlocked", false);
        }

        // The foreground callback, the activity callback and the screen-off receiver all wrap the
        // same AppLockManager instance, so they act on one shared lock state.
        AppLifecycleTracker.getInstance().listeners.add(new AppForegroundCallback(mLockManager, this));
        AppLifecycleTracker.getInstance().mActivityCallbacks.add(new LockActivityCallback(mLockManager));

        // Register lock screen handler
        IntentFilter _filter = new IntentFilter();
        // ACTION_SCREEN_OFF is delivered only to receivers registered in code, which is why it is
        // registered here. Because the receiver is registered on the application, it stays
        // registered for the life of the process.
        _filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ScreenOffReceiver(mLockManager), _filter);

        // Init delegate object
        this.mDelegateList = new ArrayList<>();
        // List order sets hook order: CommonAppDelegate receives every hook before AdsAppDelegate.
        this.mDelegateList.add(new CommonAppDelegate());
        this.mDelegateList.add(new AdsAppDelegate());

        for (ApplicationHook delegate : this.mDelegateList) {
            // onStart reaches every delegate before install handling, so delegates are started
            // before onFreshInstall or onUpgrade is called.
            delegate.onStart(this);
        }

        // Handle new installation
        PreferenceStore store = AppSettings.prefs;
        // "FreshInstall" reads true when unset, so this branch runs on the first launch after
        // installation or after app data is cleared.
        if (store.getBoolean(this, "FreshInstall", true)) {
            // Save current version code
            {
                // The same code, 10318, is stored as both FreshInstallVersionCode and VersionCode,
                // together with the current time as first_open_time. All three are written before
                // any delegate's onFreshInstall, so delegates can read them.
                int code = 10318;
                store.putInt(this, code, "FreshInstallVersionCode");
                store.putLong(this, "first_open_time", System.currentTimeMillis());
                store.putInt(this, code, "VersionCode");
            }

            // Begin handle delegate
            for (ApplicationHook delegate : mDelegateList) {
                // The flag is cleared only after every delegate has returned. If one throws,
                // onCreate stops, and the next launch takes the fresh-install branch again.
                delegate.onFreshInstall(this);
            }

            // Write flag
            AppSettings.prefs.putBoolean(this, "FreshInstall", false);
        } else {
            // The stored code reads 0 when missing. Example: a stored 10200 is below 10318, so
            // every delegate gets onUpgrade. A stored 10318 triggers no call, and a missing key
            // reads 0 and so also triggers onUpgrade.
            int old_version_code = store.getInt(this, 0, "VersionCode");
            int new_version_code = 10318;
            if (new_version_code > old_version_code) {
                // Begin handle delegate
                for (ApplicationHook delegate : mDelegateList) {
                    delegate.onUpgrade(this);
                }
            }
        }

        PlayerController.sEnabled = true;
        {
            // Init remote config params
            RemoteConfigParams params = new RemoteConfigParams();
            {
                // Random number
                int random_number = store.getInt(this, -1, "user_random_number");
                // user_random_number reads -1 when it was never stored, and that value goes into
                // params unchanged.
                params.randomNumber = random_number;

                // Device ID
                String device_id = ScreenUtils.getDeviceId(this);
                // The device ID and the first open time come through ScreenUtils and AppSettings
                // helpers rather than from direct preference reads.
                params.deviceId = device_id;

                // First open time
                long first_open_time = AppSettings.getFirstOpenTime(this);
                params.firstOpenTime = first_open_time;

                int fresh_install_version_code = store.getInt(this, 0, "FreshInstallVersionCode");
                // FreshInstallVersionCode reads 0 when missing. On a fresh install it holds the
                // code written earlier in this same onCreate.
                params.freshInstallVersionCode = fresh_install_version_code;
            }

            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            RemoteConfigReadyCallback readyCallback = new RemoteConfigReadyCallback(this);
            // The init task bundles the remote config, the params, this application and the ready
            // callback. It is only stored in an InitTaskHolder on PlayerController here.
            RemoteConfigInitTask initTask = new RemoteConfigInitTask(remoteConfig, params, this, readyCallback);
            InitTaskHolder initTaskHolder = new InitTaskHolder();
            initTaskHolder.task = initTask;
            PlayerController.sInitTaskHolder = initTaskHolder;

            // One FirebaseRemoteConfig instance is stored in both PlayerController and
            // RemoteConfigHolder, so the settings, defaults and conditions below all apply to the
            // same object.
            FirebaseRemoteConfig firebaseRemoteConfig = PlayerController.sFirebaseRemoteConfig =
                    FirebaseRemoteConfig.getInstance();
            AdsContextHolder adsContextHolder = new AdsContextHolder();
            // RemoteConfigHolder.sParams has to be set here because the custom conditions further
            // down read the first open time and the fresh-install code back from it.
            RemoteConfigHolder.sFirebaseRemoteConfig = firebaseRemoteConfig;
            RemoteConfigHolder.sParams = params;
            RemoteConfigHolder.sAdsContextHolder = adsContextHolder;

            // Config settings
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // The first two settings are replaced before the settings object is built. The final
            // fetch timeout is 10 s and the minimum fetch interval 5 s, which is checked against
            // the non-negative rule.
            settingsBuilder.setFetchTimeoutInSeconds(60L);
            settingsBuilder.setMinimumFetchIntervalInSeconds(5L);
            settingsBuilder.setFetchTimeoutInSeconds(10L);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            FirebaseRemoteConfig settingsTarget = PlayerController.sFirebaseRemoteConfig;
            // The returned task is one of the three awaited below.
            Task setConfigSettingsTask = settingsTarget.setConfigSettingsAsync(settings);

            // Defaults from XML
            FirebaseRemoteConfig defaultsTarget = PlayerController.sFirebaseRemoteConfig;
            Context defaultsContext = this;
            // Defaults are first gathered into a String map, then copied into an Object-valued map
            // because setDefaultsAsync takes Map<String, Object>.
            HashMap<String, String> defaults = new HashMap<>();
            try {
                Resources resources = defaultsContext.getResources();
                // When the resources are missing, only an error is logged, and an empty map of
                // defaults is still passed to setDefaultsAsync.
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlPullParser xml = resources.getXml(R.xml.firebase_remote_config_default);
                    int eventType = xml.getEventType();
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // The event codes are XmlPullParser constants: 1 END_DOCUMENT, 2 START_TAG, 3
                    // END_TAG, 4 TEXT. For <entry><key>a</key><value>b</value></entry>, the text
                    // under key gives key "a" and the text under value gives value "b". When
                    // </entry> closes, the loop calls put("a", "b").
                    for (; eventType != 1; eventType = xml.next()) {
                        if (eventType == 2) {
                            tagName = xml.getName();
                        } else if (eventType == 3) {
                            if (xml.getName().equals("entry")) {
                                // An entry that lacks a key or a value is skipped with a warning.
                                // Both are cleared after every entry so that neither leaks into
                                // the next one.
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                key = null;
                                value = null;
                            }
                            // tagName is cleared at every end tag, so text is matched only while a
                            // start tag is open, and text that follows a closing tag is ignored.
                            tagName = null;
                        } else if (eventType == 4 && tagName != null) {
                            if (tagName.equals("key")) {
                                key = xml.getText();
                            } else if (tagName.equals("value")) {
                                value = xml.getText();
                            } else {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // Either exception is only logged and ends the loop, so onCreate carries on with
                // whatever pairs were collected.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            // The defaults read so far are set even when the XML had an error.
            Task setDefaultsTask = defaultsTarget.setDefaultsAsync(new HashMap<String, Object>(defaults));

            // Custom conditions
            Context appContext = AppContext.sApplication;
            // currentVersionCode falls back to 0 when ScreenUtils finds no version info for this
            // package.
            ScreenUtils.VersionInfo versionInfo = ScreenUtils.getVersionInfo(appContext, appContext.getPackageName());
            int currentVersionCode;
            if (versionInfo != null) {
                currentVersionCode = versionInfo.versionCode;
            } else {
                currentVersionCode = 0;
            }
            RemoteConfigConditions.Builder conditionsBuilder = new RemoteConfigConditions.Builder();
            // Each condition value is stored as a string: booleans as "true" or "false", and the
            // time and codes in decimal.
            boolean isSamsungDevice = DeviceUtils.isSamsungDevice();
            conditionsBuilder.conditions.put("th_is_samsung_device", String.valueOf(isSamsungDevice));
            String manufacturer = Build.MANUFACTURER;
            conditionsBuilder.conditions.put("th_manufacturer", manufacturer);
            long firstOpenTime = RemoteConfigHolder.sParams.firstOpenTime;
            conditionsBuilder.conditions.put("th_first_open_time", String.valueOf(firstOpenTime));
            long freshInstallVersionCode = RemoteConfigHolder.sParams.freshInstallVersionCode;
            conditionsBuilder.conditions.put("th_fresh_install_version_code", String.valueOf(freshInstallVersionCode));
            // True only when the current code is known (non-zero) and differs from the
            // fresh-install code. Example: installed at 100 and now running 120 gives true;
            // installed and running at 120 gives false; a current code of 0 always gives false.
            boolean isUpdatedFromOldVersion = !(currentVersionCode == 0
                    || RemoteConfigHolder.sParams.freshInstallVersionCode == currentVersionCode);
            conditionsBuilder.conditions.put("th_is_updated_from_old_version", String.valueOf(isUpdatedFromOldVersion));

            Task[] tasks = new Task[3];
            tasks[0] = setConfigSettingsTask;
            tasks[1] = setDefaultsTask;
            RemoteConfigConditions conditions = new RemoteConfigConditions(conditionsBuilder);
            // The third task sets the custom conditions on the same instance.
            // ConditionsSetListener is attached to it as a success listener only.
            tasks[2] = RemoteConfigHolder.setCustomConditions(RemoteConfigHolder.sFirebaseRemoteConfig, conditions)
                    .addOnSuccessListener(new ConditionsSetListener());
            PlayerController.gDebug.debug("setConfigSettingsTask, setDefaultTask and setCustomConditionsTask");
            // Tasks.whenAllComplete completes once all three tasks finish, whether each one
            // succeeds or fails, so one failed step does not keep the completion listener from
            // running.
            Tasks.whenAllComplete(tasks).addOnCompleteListener(new com.applovin.mediation.adapters.b_2());
        }

        // Handle InstallSource
        RemoteConfigHolder.gDebug.debug("==> handleInstallSource");
        // "unknown" means no install source has been recorded yet.
        String install_source = InstallSourceTracker.InstallSourceReader.getInstallSource(AppContext.sApplication);
        if ("unknown".equals(install_source)) {
            InstallSourceCallback callback = new InstallSourceCallback();
            // The callback is registered before detection starts, so it is already in the list
            // when the referrer listener reports back.
            InstallSourceTracker.sCallbacks.add(callback);

            // Detect again.
            {
                AppContextHolder application = AppContext.sApplication;
                Logger trackerLog = InstallSourceTracker.gDebug;
                trackerLog.debug("==> recordInstallSource");
                // The source is read again, and only if it is still "unknown" does this open a
                // connection to the Install Referrer service. The client itself is handed to the
                // listener together with the application.
                if (!"unknown".equals(InstallSourceTracker.InstallSourceReader.getInstallSource(application))) {
                    trackerLog.debug("Already record install source. Value: "
                            + InstallSourceTracker.InstallSourceReader.getInstallSource(application));
                } else {
                    InstallReferrerClient client = InstallReferrerClient.newBuilder(application).build();
                    client.startConnection(new InstallReferrerListener(application, client));
                }
            }
        } else {
            AppContextHolder context = AppContext.sApplication;
            // For a known source, the referrer saved under "install_referrer" is passed along with
            // it; it is null when none was saved.
            String referrer = InstallSourceTracker.InstallSourceReader.sPrefs.getString(context, "install_referrer", null);
            RemoteConfigHolder.setInstallSource(install_source, referrer);
        }

        // Start toolbar service if enable
        startToolbarService(this, false);

        // Handle application post-create hook for each delegate
        for (ApplicationHook delegate : mDelegateList) {
            // onPostCreate is the last hook. It runs after the toolbar service has been started,
            // for each delegate in list order.
            delegate.onPostCreate(this);
        }
    }
}
