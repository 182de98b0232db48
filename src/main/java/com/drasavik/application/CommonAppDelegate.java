/*
 * Hooks into application startup. onAttach and onInit both refresh the accelerate trial, and
 * onAttach also clears three provider event caches. onStart wires up the process in one pass:
 * event bus, crash reporting, update checks, the download engine, analytics, process monitoring,
 * receivers, the SD card scan and push setup. onStart stores the application context in
 * appContext, which PushDataHandler later reads to enqueue work, so push data relies on onStart
 * having run first. The lock field is handed to PermissionManager, and MyWorker is the worker
 * class that PushDataHandler enqueues.
 */
package com.drasavik.application;

import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.accelerate.AccelerateTrialManager;
import app.click.PushTopicSyncListener;
import app.controller.AppSettings;
import app.controller.DownloadPaths;
import app.controller.ProviderEventRegistry;
import app.controller.UserPresentMonitor;
import app.download.DatabaseProvider;
import app.download.DownloadTaskRetryController;
import app.geometry.Holder;
import app.geometry.LocationType;
import app.graphics.compat.PushChannelCompat;
import app.listener.MultiActionRunnable;
import app.listener.WorkerRunnable;
import app.module.AppLifecycleTracker;
import app.module.ErrorReporter;
import app.module.Logger;
import app.receiver.StorageReceiver;
import app.startup.ApplicationHook;
import app.startup.ContextHolder;
import app.startup.CrashReportAdapter;
import app.startup.EmptyHook;
import app.startup.ForegroundTracker;
import app.startup.SubscriberIndex;
import app.eventbus.EventBus;
import app.eventbus.EventBusBuilder;
import app.eventbus.EventBusException;
import app.storage2.SdCardManager;
import app.update.UpdateByGpController;
import app.update.UpdateCallback;
import app.update.UpdateController;
import app.util2.ScreenUtils;
import app.util2.StorageLocations;

import com.google.android.gms.ads.internal.util.client.a_2;
import com.google.android.gms.internal.ads.f_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import app.receiver.WifiReceiver;

import appcontext.ContextProvider;

import analytics.Analytics;

import tracking.AppTrackHandler;
import tracking.DeviceTrackHandler;
import tracking.ParamTrackHandler;
import tracking.TrackHandler;

import processmonitor.DailyTask;
import processmonitor.HeartbeatTask;
import processmonitor.ProcessMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import app.config.AppVersion;

import firebasesetup.FirebaseInitializer;

import license.refresh.LicenseManager;

import text.PathJoiner;

import engine.DownloadConfig;
import engine.DownloadEngine;

import downloaddb.DatabaseConfig;
import downloaddb.DatabaseHelper;

import app.config.AppConfig;

import pairs.PropertyUtils;

import app.prefs.PreferenceStore;

import app.push.PushTokenManager;


import app.config.RemoteConfig;


import permission.PermissionManager;


import app.cast2.SdCardScanTask;

import trackconfig.DefaultTrackConfig;

import social.media.downloader.video.picture.saver.R;

public final class CommonAppDelegate implements ApplicationHook {

    public static final Logger logger = new Logger("CommonAppDelegate");
    /**
     * Monitor object that onStart hands to PermissionManager as its lock; what matters is its
     * identity, not its contents.
     */
    public final Object lock = new Object() {
    };
    /**
     * Null until onStart sets it. PushDataHandler passes it to WorkManager, and the storage
     * receiver is registered on it.
     */
    public Context appContext;
    /**
     * Holds the storage mount receiver that onStart creates and registers, so a reference to the
     * registered instance is kept.
     */
    public StorageReceiver storageReceiver;

    @Override // app.startup.ApplicationHook
    public final void onAttach(MainApplication app) {
        logger.info("==> CommonAppDelegate onRemoteConfigRefreshed");
        ProviderEventRegistry.singularEvents = null;
        ProviderEventRegistry.facebookEvents = null;
        ProviderEventRegistry.adjustEvents = null;
        AccelerateTrialManager.getInstance().refreshTrial();
    }

    @Override // app.startup.ApplicationHook
    public final void onInit() {
        AccelerateTrialManager.getInstance().refreshTrial();
    }

    @Override // app.startup.ApplicationHook
    public final void onStart(MainApplication app) {
        // Debug flag for the download code, false unless the preference has been set.
        AppConfig.debug = AppSettings.prefs.getBoolean(app, "download_debug_enabled", false);
        try {
            EventBusBuilder busBuilder = new EventBusBuilder();
            SubscriberIndex subscriberIndex = new SubscriberIndex();
            // Creates the index list when absent so the generated subscriber index can be added to
            // it.
            if (busBuilder.subscriberIndexes == null) {
                busBuilder.subscriberIndexes = new ArrayList<>();
            }
            busBuilder.subscriberIndexes.add(subscriberIndex);
            // The check and the assignment share the EventBus class lock, so two threads cannot
            // both install a default instance.
            synchronized (EventBus.class) {
                if (EventBus.defaultInstance != null) {
                    throw new EventBusException("Default instance already exists. It may be only set once before it's used the first time to ensure consistent behavior.");
                }
                EventBus.defaultInstance = new EventBus(busBuilder);
            }
        } catch (EventBusException ignoredException) {
        }
        FirebaseInitializer.init(app);
        // Forces crash collection on; Crashlytics keeps that choice.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        ErrorReporter errorReporter = ErrorReporter.getInstance();
        FirebaseCrashlytics crashProvider = FirebaseCrashlytics.getInstance();
        CrashReportAdapter reportAdapter = new CrashReportAdapter(crashProvider);
        // Only the first adapter is kept; a later call leaves the existing reporter in place and
        // logs an error instead.
        if (errorReporter.reporter == null) {
            errorReporter.reporter = reportAdapter;
        } else {
            ErrorReporter.logger.error("Avoid to call init() method multi times", null);
        }
        AppLifecycleTracker.getInstance().init(app);
        AppLifecycleTracker lifecycleTracker = AppLifecycleTracker.getInstance();
        ForegroundTracker foregroundTracker = new ForegroundTracker(app);
        // Registering the foreground tracker as a listener lets lifecycle changes seen by the
        // tracker reach it from here on.
        lifecycleTracker.listeners.add(foregroundTracker);
        this.appContext = app.getApplicationContext();
        UpdateController updateCtrl = UpdateController.getInstance();
        AppVersion version = new AppVersion();
        Context ctx = app.getApplicationContext();
        int i = R.color.transparent;
        app.getColor(i);
        version.textColor = app.getColor(R.color.white);
        version.versionCode = 10318;
        app.getColor(R.color.primary_color);
        version.dotColor = app.getColor(R.color.primary_color);
        // This later assignment wins, so the text colour ends as white_transparency_100.
        version.textColor = app.getColor(R.color.white_transparency_100);
        if (version.versionCode == 0) {
            ScreenUtils.VersionInfo pkgInfo = ScreenUtils.getVersionInfo(ctx, ctx.getPackageName());
            if (pkgInfo != null) {
                version.versionCode = pkgInfo.versionCode;
            }
        }
        // Context, version and cache resolver are set before fetchLatestVersion may run below.
        updateCtrl.context = app.getApplicationContext();
        updateCtrl.appVersion = version;
        // CachePathResolver is an inner class, so it is created through updateCtrl.
        updateCtrl.cachePathResolver = updateCtrl.new CachePathResolver();
        UpdateByGpController gpCtrl = UpdateByGpController.getInstance();
        gpCtrl.context = app.getApplicationContext();
        // Observing the process lifecycle lets the Play update controller react when the whole app
        // moves between foreground and background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(gpCtrl);
        // If remote config is already loaded, the version check runs now; the subscription below
        // handles config that arrives later, so neither path is missed.
        if (RemoteConfig.getInstance().ready) {
            updateCtrl.fetchLatestVersion();
        }
        RemoteConfig.getInstance().subscribe(new UpdateCallback(updateCtrl));
        // Temporary folder m3u8_temp, joined to the cache path with File.separator; this path
        // becomes the download engine's tempDir.
        String tempDir = PathJoiner.join(a_2.b(app.getCacheDir().getAbsolutePath()), File.separator, "m3u8_temp");
        File tempDirFile = new File(tempDir);
        // Created only when absent, so an existing folder and its contents are left alone.
        if (!tempDirFile.isDirectory()) {
            tempDirFile.mkdirs();
        }
        // Must be set before the database step below reads ContextProvider.context; with a null
        // context no DatabaseHelper would be created.
        ContextProvider.context = app.getApplicationContext();
        DownloadConfig cfg = new DownloadConfig();
        cfg.tempDir = tempDir;
        DownloadEngine downloadEngine = DownloadEngine.getInstance();
        downloadEngine.config = cfg;
        Context dbCtx = ContextProvider.context;
        DatabaseConfig dbCfg = new DatabaseConfig();
        // Without a context the config keeps no helper; with one it gets a helper for
        // video_download_info.db at schema version 4.
        if (dbCtx != null) {
            dbCfg.helper = new DatabaseHelper(dbCtx, "video_download_info.db", null, 4);
        }
        downloadEngine.database = dbCfg;
        HandlerThread dlStateThread = new HandlerThread("Video_download_state_thread");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive; the engine's handler then runs on this background thread.
        dlStateThread.start();
        Looper dlStateLooper = dlStateThread.getLooper();
        downloadEngine.handler = downloadEngine.new EngineHandler(dlStateLooper);

        List<Pair<String, String>> userProps = new ArrayList();
        // The is_pro user property is YES or NO from the current license state, and every handler
        // below receives it.
        userProps.add(new Pair("is_pro", LicenseManager.getInstance().isPro() ? "YES" : "NO"));
        Analytics analytics = Analytics.getInstance();
        List<TrackHandler> handlers = new ArrayList();
        List<Pair<String, Object>> baseParams = new ArrayList();
        handlers.add(new AppTrackHandler(app, new DefaultTrackConfig()));
        handlers.add(new DeviceTrackHandler(app, new DefaultTrackConfig()));
        handlers.add(new ParamTrackHandler(AppSettings.isDebugEnabled(app), new DefaultTrackConfig()));
        if (handlers.isEmpty()) {
            Analytics.logger.error("Please add at least one TrackHandler", null);
        }
        analytics.context = app;
        // Each handler is initialised and added only if not already present, and joins the event
        // and property lists without duplicates; user and SIM properties are added on every pass.
        for (TrackHandler handler : handlers) {
            if (!analytics.handlers.contains(handler)) {
                handler.init(analytics.context);
                analytics.handlers.add(handler);
            }
            if (!analytics.eventHandlers.contains(handler)) {
                analytics.eventHandlers.add(handler);
            }
            if (!analytics.propertyHandlers.contains(handler)) {
                analytics.propertyHandlers.add(handler);
            }
            handler.addProperties(userProps);
            // The SIM region is worked out again for each handler.
            List<Pair<String, String>> simProps = new ArrayList<>();
            TelephonyManager telephonyManager = (TelephonyManager) analytics.context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountryIso;
            String region;
            // A region is set only when a telephony service exists and both the SIM and network
            // country codes are non-empty. The network code is upper-cased, so "us" becomes "US";
            // otherwise no property is added.
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())
                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                region = networkCountryIso.toUpperCase();
            } else {
                region = null;
            }
            if (!TextUtils.isEmpty(region)) {
                PropertyUtils.addProperty("sim_network_region", region, simProps);
            }
            handler.addProperties(simProps);
        }
        // User properties are logged only if analytics was already initialised before this call;
        // on the first run the flag is still false at this point.
        if (analytics.initialized && !userProps.isEmpty()) {
            for (int index = 0; index < userProps.size(); index++) {
                Pair<String, String> pair = userProps.get(index);
                String first = pair.first;
                String second = pair.second;
                if (second == null) {
                    second = "";
                }
                if (first != null) {
                    Analytics.logger.info("Add user properties: " + first + " => " + second);
                }
            }
        }
        analytics.initialized = true;
        Analytics.FirstOpenState firstOpenState = analytics.firstOpenState;
        // Until the first-open flag is stored, a task is posted on the analytics handler with a
        // 2000 ms delay.
        if (!firstOpenState.prefs.getBoolean(analytics.context, "has_send_first_open_event", false)) {
            analytics.handler.postDelayed(new com.unity3d.services.ads.operation.load.b_2(analytics, 2), 2000L);
        }
        // analytics.context was set to the MainApplication above, so this cast holds.
        MainApplication monitorApp = (MainApplication) analytics.context;
        // Double-checked creation: the outer test skips the lock once the monitor exists, and the
        // inner test stops two threads from creating two monitors.
        if (ProcessMonitor.instance == null) {
            synchronized (ProcessMonitor.class) {
                if (ProcessMonitor.instance == null) {
                    ProcessMonitor.instance = new ProcessMonitor(monitorApp);
                }
            }
        }
        ProcessMonitor processMonitor = ProcessMonitor.instance;
        // The started flag keeps the stats and the two timers from being set up twice.
        if (!processMonitor.started) {
            ProcessMonitor.logger.info("onProcessStart");
            PreferenceStore monitorPrefs = ProcessMonitor.prefs;
            Context monitorCtx = processMonitor.context;
            long startTime = monitorPrefs.getLong(monitorCtx, "process_start_time", 0L);
            long heartbeatTime = monitorPrefs.getLong(monitorCtx, "last_heartbeat_time", 0L);
            // The previous run's alive time is stored only when both stamps exist and the
            // heartbeat is later. For example, a start of 1,000 and a last heartbeat of 61,000
            // store 60,000 ms.
            if (startTime > 0L && heartbeatTime > 0L && heartbeatTime > startTime) {
                monitorPrefs.putLong(monitorCtx, "last_process_alive_duration", heartbeatTime - startTime);
            }
            monitorPrefs.putLong(monitorCtx, "process_start_time", System.currentTimeMillis());
            // The start count goes up by one per start, counting from 0 when the key is absent.
            monitorPrefs.putLong(monitorCtx, "process_start_count", monitorPrefs.getLong(monitorCtx, "process_start_count", 0L) + 1L);
            processMonitor.tickCount = 0;
            // The daily task runs at once and then every 86,400,000 ms (24 hours); the heartbeat
            // first runs after 60 s and then every 60 s.
            new Timer().schedule(new DailyTask(processMonitor), 0L, 86400000L);
            new Timer().schedule(new HeartbeatTask(processMonitor), 60000L, 60000L);
            processMonitor.started = true;
        }
        // -1 marks an unset number. A value from 0 to 99 is stored once and kept on later starts.
        if (AppSettings.prefs.getInt(app, -1, "user_random_number") < 0) {
            AppSettings.prefs.putInt(app, new Random().nextInt(100), "user_random_number");
        }
        DownloadTaskRetryController retryController = DownloadTaskRetryController.getInstance(app);
        // Registration is skipped if the retry controller is already subscribed, so it is never
        // registered twice.
        if (!EventBus.getDefault().isRegistered(retryController)) {
            EventBus.getDefault().register(retryController);
        }
        DatabaseProvider databaseProvider = DatabaseProvider.getInstance(app);
        databaseProvider.executor.execute(new MultiActionRunnable(databaseProvider, 2));
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        netFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // This receiver gets connectivity and Wi-Fi state broadcasts for the app.
        app.registerReceiver(new WifiReceiver(), netFilter);
        Context storageCtx = this.appContext;
        storageReceiver = new StorageReceiver();
        storageReceiver.listener = new ContextHolder(storageCtx);
        IntentFilter storageFilter = new IntentFilter();
        storageFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        storageFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // Media mount intents carry a file: data URI, so without this scheme the filter would
        // match none of them.
        storageFilter.addDataScheme("file");
        storageCtx.registerReceiver(storageReceiver, storageFilter);
        // Checks for an SD card right away; later mount changes reach the storage receiver
        // instead.
        CommonAppDelegate.scanSdCard(this.appContext);
        PermissionManager permissionManager = PermissionManager.getInstance(app);
        // Gives the permission manager this delegate's lock object, then enables it.
        permissionManager.lock = lock;
        permissionManager.enabled = true;
        PushTokenManager pushTokenManager = PushTokenManager.getInstance(app);
        EmptyHook pushHookStub = new EmptyHook();
        PushDataHandler pushDataHandler = new PushDataHandler(this);
        PushTokenManager.LOG.info("==> init");
        // The hook and data handler are static on PushTokenManager, so they apply to every
        // instance; the data handler turns push payloads into WorkManager jobs.
        PushTokenManager.hook = pushHookStub;
        PushTokenManager.dataHandler = pushDataHandler;
        FirebaseMessaging fbMessaging = FirebaseMessaging.getInstance();
        // The token fetch is asynchronous; success and failure are handled by the attached
        // listeners, not here.
        Task fbTask = fbMessaging.getToken();
        fbTask.addOnCompleteListener(new PushTopicSyncListener(pushTokenManager))
                .addOnFailureListener(new f_2());
        Context pushCtx = pushTokenManager.context;
        // Notification channels exist only from Android O (API 26), so older versions skip channel
        // creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) pushCtx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(PushChannelCompat.createPushChannel(pushCtx.getString(R.string.channel_name_push)));
            }
        }
        UserPresentMonitor userPresentMonitor = UserPresentMonitor.getInstance(app);
        UserPresentMonitor.LOG.info("==> init UserPresentMonitor");
        IntentFilter presentFilter = new IntentFilter();
        presentFilter.addAction("android.intent.action.USER_PRESENT");
        // UserPresentReceiver is an inner class, so it is built through the monitor; it is
        // registered on the monitor's app context for the unlock broadcast.
        userPresentMonitor.appContext.registerReceiver(userPresentMonitor.new UserPresentReceiver(), presentFilter);
        // WebView remote debugging is turned on only when the debug preference is set.
        if (AppSettings.prefs.getBoolean(app, "web_view_debug_enabled", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Starts a background SD card scan when some storage location is an SD card and no scan is
     * running; otherwise it returns quietly.
     */
    public static void scanSdCard(Context context) {
        List<Holder> locations;
        // Locations load once and are cached under the class lock; callers get a copy, so the
        // cache is not changed through the returned list.
        synchronized (StorageLocations.class) {
            if (StorageLocations.cachedLocations != null) {
                locations = new ArrayList<>(StorageLocations.cachedLocations);
            } else {
                locations = StorageLocations.loadLocations();
                StorageLocations.cachedLocations = new ArrayList<>(locations);
            }
        }
        // With no storage locations there is nothing to scan.
        if (locations.isEmpty()) {
            return;
        }
        // Only scan when one of the storage locations is an SD card
        boolean hasSdCard = false;
        for (Holder location : locations) {
            if (location.type == LocationType.SdCard) {
                hasSdCard = true;
                break;
            }
        }
        if (!hasSdCard) {
            return;
        }
        SdCardManager sdCardManager = SdCardManager.getInstance(context);
        // The scanning flag stops a second scan from starting while one runs.
        if (sdCardManager.scanning) {
            SdCardManager.LOG.info("Scan is already in progress");
            return;
        }
        // The flag is set before submitting, so a call arriving in between sees it.
        sdCardManager.scanning = true;
        sdCardManager.executor.execute(new SdCardScanTask(sdCardManager, 1));
    }

    /**
     * The worker that PushDataHandler enqueues, with the push fields as its input data.
     */
    public static class MyWorker extends Worker {
        public MyWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public final ListenableWorker.Result doWork() {
            // Work is posted to the main thread and success is returned at once, so WorkManager
            // does not wait for the posted runnable.
            new Handler(Looper.getMainLooper()).post(new WorkerRunnable(this, 1));
            return ListenableWorker.Result.success();
        }
    }
}
