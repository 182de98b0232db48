package ads.events;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import ad.vast.VastProcessor;

import app.controller.AppSettings;
import app.download.task2.DownloadTask;
import app.download3.DownloadController;
import dispatch.AdCallbackRunnable;
import app.media2.LogHelper;
import app.module.AppContext;
import app.module.AppContextHolder;
import module.LogChannel;
import files.FileUtils;

import ads.model.BiddingType;

import com.inmobi.media.ak_2;

import request.AdSizeOptions;

import sdk.AdManager;

import app.module.Logger;

import progress.DownloadInfo;

import utils.CountDownListenerTimer;
import utils.EventTracker;

import java.io.File;

/**
 * Runs one of three jobs chosen by mode. Mode 0 starts loading a video ad, with target as the ad
 * and argument as its BiddingType. Mode 1 passes an Intent and a Context to ak_2.a. Any other mode
 * reports download progress, with target as the callback and argument as a DownloadInfo.
 */
public final class AdLoadRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public AdLoadRunnable(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BaseVideoAdInternal ad = (BaseVideoAd) target;
                BiddingType biddingType = (BiddingType) argument;
                Logger.debug("BaseVideoAd", "Start loading ad");
                int state = ad.state;
                // A load begins only from a state other than 201 or 202; this path sets 201, and
                // the failure, timeout, expiry and destroy paths reset it to 200.
                if (state != 201 && state != 202) {
                    // Tracked events left over from an earlier load are dropped before the new one
                    // starts.
                    EventTracker.events.clear();
                    ad.state = 201;
                    ad.startTime = System.currentTimeMillis();
                    // The timer is made only when none exists, so an armed 180000 ms (3 minute)
                    // timeout is not restarted; when it runs out, TimeoutListener fails the load.
                    if (ad.fetcherTimer == null) {
                        TimeoutListener timeoutListener = new TimeoutListener(ad);
                        ad.fetcherTimer = new CountDownListenerTimer(180000L, timeoutListener);
                        ad.fetcherTimer.start();
                        Logger.debug("BaseVideoAdInternal", "Start fetcher timer");
                    }

                    // Cached files that are empty or older than 32 hours are deleted
                    Context context = ad.context;
                    // The cache directory is resolved once and kept in a static field. It stays
                    // null without a context or when external storage is unavailable, and then
                    // cleanup is skipped.
                    File cacheDir = FileUtils.cacheDir;
                    if (cacheDir == null) {
                        if (context != null) {
                            FileUtils.cacheDir = context.getExternalFilesDir("NGSDKVpaidAds");
                        }
                        cacheDir = FileUtils.cacheDir;
                    }
                    if (cacheDir != null) {
                        File[] files = cacheDir.listFiles();
                        int cachedCount = 0;
                        if (files != null && files.length > 0) {
                            for (File file : files) {
                                if (!file.isDirectory()) {
                                    // 115200000 ms is 32 h × 3600000 ms. A file is kept only if it
                                    // is non-empty and was modified within that window;
                                    // directories are neither counted nor deleted.
                                    if (file.lastModified() + 115200000L >= System.currentTimeMillis()
                                            && file.length() != 0L) {
                                        cachedCount++;
                                    } else {
                                        file.delete();
                                        Logger.debug("FileUtils", "Deleted cached file: " + file.getAbsolutePath());
                                    }
                                }
                            }
                        }
                        Logger.debug("FileUtils", "In cache " + cachedCount + " file(s)");
                        Logger.debug("FileUtils", "Cache time: 32 hours");
                    }

                    // Content that is already loaded is reported through the main handler without
                    // any network check.
                    if (ad.loaded) {
                        Logger.debug("BaseVideoAd", "Ad already loaded");
                        ad.post(new AdCallbackRunnable(ad, 1));
                    } else {
                        // Any exception during the connectivity check leaves connected false, so
                        // the load fails as "No connection".
                        boolean connected = false;
                        Context appContext = ad.context;
                        if (appContext != null) {
                            try {
                                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                                ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
                                if (connectivityManager != null) {
                                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                                            && activeNetworkInfo.isAvailable()) {
                                        connected = true;
                                    }
                                }
                            } catch (Exception e) {
                                AdManager.reportError();
                                e.printStackTrace();
                            }
                        }
                        if (connected) {
                            AdSizeOptions options = null;
                            // A pending renderer always ends the load with a NullPointerException
                            if (ad.renderer != null) {
                                throw null;
                            }
                            Context loadContext = ad.context;
                            VideoAd videoAd = (VideoAd) ad;
                            if (videoAd.adView != null) {
                                videoAd.adView.getWidth();
                                videoAd.adView.getHeight();
                                options = new AdSizeOptions();
                            }
                            // VAST errors come back through AdErrorForwarder to notifyLoadFailed,
                            // which resets the ad on the main thread.
                            new VastProcessor(loadContext, options).process(ad.url, new AdErrorForwarder(ad, biddingType));
                        } else {
                            // The failure is posted to the main handler. It sets the state back to
                            // 200 and stops the fetcher timer.
                            ad.notifyLoadFailed(new PlayerInfo("No connection"));
                        }
                    }
                } else {
                    Logger.debug("BaseVideoAd", "Ad already loading or showing");
                }
                break;
            }
            
            case 1:
                ak_2.a((Intent) target, (Context) argument);
                break;
            
            default:
                final DownloadController.DownloadCallback self = (DownloadController.DownloadCallback) target;
                DownloadInfo info = (DownloadInfo) argument;
                
                DownloadController controller = self.outer;
                // Nothing is reported without a callback or a taskId. A taskId that is not a
                // decimal long makes Long.valueOf throw.
                if (controller.callback == null || TextUtils.isEmpty(info.taskId)) {
                    return;
                }
                
                Long id = Long.valueOf(info.taskId);
                
                // The total is estimated from the percentage. For example, 30 MiB downloaded at 60
                // percent gives 50 MiB.
                if (info.downloadedSize > 0 && info.percent > 0) {
                    long estimatedTotal = (long) (((info.downloadedSize * 100L) / info.percent));
                    if (info.totalSize != estimatedTotal) {
                        // The reported total is replaced if either value is zero, or if the
                        // estimate differs by more than 5 MiB or by at least 5 percent. A reported
                        // 100 MiB against an estimated 104 MiB is kept, since 4 MiB and 4 percent
                        // are both under the limits.
                        if (info.totalSize == 0 || estimatedTotal == 0) {
                            info.totalSize = estimatedTotal;
                        } else {
                            long diff = estimatedTotal - info.totalSize;
                            
                            if (Math.abs(diff) > (5 * 1024 * 1024) || (Math.abs(diff) * 100L) / info.totalSize >= 5) {
                                info.totalSize = estimatedTotal;
                            }
                        }
                    }
                }
                
                // The total is never left below the bytes already downloaded.
                if (info.downloadedSize > info.totalSize) {
                    info.totalSize = info.downloadedSize;
                }
                
                LogChannel logger = DownloadController.LOG;
                LogHelper.appendAndLog(new StringBuilder("downloaded :").append(info.downloadedSize).append("  totalSize : "), info.totalSize, logger);
                
                DownloadTask task = controller.taskMap.get(id);
                if (task != null) {
                    long progressSize = 0L;
                    long totalSize = 0L;
                    double progressPercent = info.percent;
                    
                    AppContextHolder holder = AppContext.instance;
                    LogChannel logger2 = AppSettings.logger;
                    
                    // With a URL, the two phases share one progress bar: the non-resumable phase
                    // maps to 0–90 and the resumable phase to 90–100. At 50 percent, that gives 45
                    // and 95. The resumable phase adds the existing file's length to both size and
                    // total.
                    if (!TextUtils.isEmpty(task.url)) {
                        if (task.resumable) {
                            totalSize = info.totalSize;
                            long segmentSize = new File(task.filePath).length();
                            totalSize += segmentSize;
                            progressSize = info.downloadedSize + segmentSize;
                            progressPercent = progressPercent * 0.1d + 90d;
                        } else {
                            progressPercent = progressPercent * 0.9d;
                            // The total is scaled by 10/9 to match the 90 percent share, so 90 MiB
                            // becomes 100 MiB.
                            totalSize = info.totalSize * 10L / 9L;
                            progressSize = info.downloadedSize;
                        }
                    }
                    
                    // Without a URL, the raw sizes and the unscaled percentage are reported.
                    if (TextUtils.isEmpty(task.url)) {
                        totalSize = info.totalSize;
                        progressSize = info.downloadedSize;
                    }
                    
                    // The percentage and speed are truncated to whole numbers by the long casts.
                    controller.callback.onProgress(task.id, totalSize, progressSize, (long) info.speed, (long) progressPercent);
                }
                break;
        }
    }
}
