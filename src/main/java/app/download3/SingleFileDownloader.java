/*
 * Downloads one URL per task into a temporary file and then renames it to the task's destination,
 * reporting each stage to an optional MediaEventListener. addTask records a task in pendingTasks
 * under lock and submits a runnable for it to the executor. startDownload is the worker path: it
 * first tries downloadAssetFile for app asset URLs, and otherwise runs an HTTP retry loop with
 * resume, manual redirects and referer rotation. In the shown code both task lists are read and
 * changed only while holding lock. Cancel and pause are flags on the task, polled before each
 * connection attempt and after each read, and streams are closed on a background executor through
 * closeStreamsAsync.
 */
package app.download3;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.media2.DispatchingCallback;

import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.AppExecutors;
import app.module.ErrorReporter;
import app.module.Logger;

import app.accelerate.AccelerateUtil;
import app.controller.AppSettings;
import app.download.task2.DownloadTask;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.StreamUtils;

import billing.CloseStreamTask;

import downloader.MediaEventListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.text.StringFormat;

import app.config.AppConfig;

import params.ParamUtils;
import app.net.SpeedCalculator;

import app.hash.Md5Utils;

public final class SingleFileDownloader {
    /**
     * One static logger shared by every instance; its tag appears in all debug, warn and error
     * output below.
     */
    public static final Logger LOG = new Logger("DownloaderForSingleFile");
    /**
     * Optional receiver of queue, progress and result callbacks. Every call site checks it for
     * null first, so leaving it unset silences events without changing how a download runs.
     */
    public MediaEventListener listener;
    public final ExecutorService executor;
    /**
     * Monitor for both task lists: addTask, containsTask, hasTasks, clearQueues and the removals
     * in the download paths all synchronize on it.
     */
    public final Object lock = new Object();
    /**
     * Tasks accepted by addTask. A task leaves this list only when its body has been fully read or
     * when the HTTP retries give up; cancel, pause and the other error exits return without
     * removing it.
     */
    public final ArrayList pendingTasks = new ArrayList();
    /**
     * In this class it is only searched by containsTask, counted by hasTasks and emptied by
     * clearQueues.
     */
    public final ArrayList waitingTasks = new ArrayList();

    /**
     * Carries a non-2xx status out of the connection code, so the retry handler can tell an HTTP
     * rejection, which may succeed with another referer, from other I/O errors, and so
     * isNotFoundError can pick out a 404.
     */
    public static final class HttpStatusException extends IOException {
        public final int statusCode;

        public HttpStatusException(int statusCode) {
            super(StringFormat.concat(statusCode, "Unexpected HTTP response code: "));
            this.statusCode = statusCode;
        }
    }

    /**
     * With the default pool of two threads, at most two submitted runnables execute at the same
     * time; the rest wait in the executor's queue.
     */
    public SingleFileDownloader() {
        this(Executors.newFixedThreadPool(2));
    }

    /**
     * Runs the runnables submitted by addTask. Nothing in this class shuts it down, so the caller
     * that passes it in owns its lifetime.
     */
    public SingleFileDownloader(ExecutorService executorService) {
        this.executor = executorService;
    }

    /**
     * Duplicates are detected by taskId alone, across both lists, so a second DownloadTask object
     * with the same id is skipped even if its url differs. Otherwise the task is added to
     * pendingTasks, onQueued is sent, and only then is the runnable submitted.
     */
    public final void addTask(final DownloadTask downloadTask) {
        if (containsTask(downloadTask.taskId)) {
            LOG.debug("Already in tasks, skip");
            return;
        }
        Logger logger = LOG;
        DispatchingCallback.appendAndSend(new StringBuilder("Add into queue task:"), downloadTask.url, logger);
        synchronized (this.lock) {
            this.pendingTasks.add(downloadTask);
        }
        if (this.listener != null) {
            this.listener.onQueued(downloadTask.taskId);
        }
        this.executor.execute(new RemoveTaskRunnable(this, downloadTask));
    }

    /**
     * Looks up the id in both lists inside one synchronized block, so the answer reflects a single
     * consistent view of the two lists; true if either holds it.
     */
    public final boolean containsTask(long taskId) {
        boolean found;
        synchronized (this.lock) {
            found = (findTaskById(taskId, this.pendingTasks) == null && findTaskById(taskId, this.waitingTasks) == null) ? false : true;
        }
        return found;
    }

    /**
     * True when the two lists together hold at least one task; an empty queue gives 0 > 0, which
     * is false.
     */
    public final boolean hasTasks() {
        boolean hasAny;
        synchronized (this.lock) {
            hasAny = (this.pendingTasks.size() + this.waitingTasks.size()) + 0 > 0;
        }
        return hasAny;
    }

    /**
     * Linear scan returning the first task with a matching id, or null. Callers pass the shared
     * lists and must hold lock while it iterates, as every caller in this class does.
     */
    public static DownloadTask findTaskById(long taskId, List list) {
        for (DownloadTask downloadTask : (List<DownloadTask>) list) {
            if (downloadTask.taskId == taskId) {
                return downloadTask;
            }
        }
        return null;
    }

    /**
     * Only empties the bookkeeping lists. A worker already inside startDownload keeps going,
     * because it stops only on the cancelled or paused flag of its own task.
     */
    public final void clearQueues() {
        synchronized (this.lock) {
            this.pendingTasks.clear();
            this.waitingTasks.clear();
        }
    }

    /**
     * Starts the actual download process for a single task.
     *
     * @param downloadTask The task to download.
     */
    public final void startDownload(DownloadTask downloadTask) {
        LOG.debug("==> startDownload, url:" + downloadTask.url);
        // Asset URLs are handled completely by downloadAssetFile. A false result, for a URL that
        // is not an asset or after an asset I/O error, falls through to the HTTP path below.
        if (downloadAssetFile(downloadTask)) {
            return;
        }
        if (this.listener != null) {
            if (!downloadTask.isAudio) {
                AppContext appContext = AppContextHolder.context;
                Logger settingsLogger = AppSettings.logger;
            }
            this.listener.onStarted(downloadTask.taskId);
        }

        // Extra request headers and alternative referers, both parsed from strings stored on the
        // task. remainingReferers is indexed by httpConnectFailedCount as each repeated HTTP
        // status failure moves on to the next candidate.
        HashMap assistantsMap = ParamUtils.parseMap(downloadTask.assistHttpHeads);
        ArrayList referersList = ParamUtils.parseList(downloadTask.referCandidateList);
        ArrayList remainingReferers = new ArrayList(referersList);

        // State kept across attempts: connectFailedCount counts consecutive I/O failures with the
        // current referer, httpConnectFailedCount counts candidate referers already used, and
        // useReferer with referer holds the override applied to the next attempt.
        SpeedCalculator speedCalculator = new SpeedCalculator();
        HttpURLConnection httpURLConnection = null;
        int connectFailedCount = 0;
        boolean useReferer = false;
        String referer = null;
        int httpConnectFailedCount = 0;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // Each pass opens a fresh connection. The loop ends only by return or by a rethrown
        // Throwable. NullPointerException and IllegalArgumentException report an error and end
        // the task.
        while (true) {
            try {
                // Checked before every attempt, so a retry after an I/O error also notices a
                // cancel or pause that was set in the meantime.
                if (handleCancelOrPause(downloadTask)) {
                    closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                    return;
                }
                try {
                    // Each attempt builds a new connection with an 8 s connect timeout and 5 s
                    // read timeout. A stalled read throws SocketTimeoutException, an IOException,
                    // and so counts as one failed attempt.
                    URL url = new URL(downloadTask.url);
                    URLConnection openConnection = url.openConnection();
                    if (openConnection instanceof HttpURLConnection) {
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setConnectTimeout(8000);
                        httpURLConnection.setReadTimeout(5000);
                        // The task's referer is sent under both header spellings.
                        if (downloadTask.referer != null) {
                            httpURLConnection.setRequestProperty("referrer", downloadTask.referer);
                            httpURLConnection.setRequestProperty("referer", downloadTask.referer);
                        }
                        if (!TextUtils.isEmpty(downloadTask.userAgent)) {
                            httpURLConnection.setRequestProperty("user-agent", downloadTask.userAgent);
                        } else {
                            httpURLConnection.setRequestProperty("user-agent", AppConfig.userAgent());
                        }
                        // A cookie stored on the task wins. Otherwise the WebView CookieManager is
                        // asked for cookies of the referer URL, and with neither source no cookie
                        // header is sent.
                        String cookie = null;
                        if (!TextUtils.isEmpty(downloadTask.cookie)) {
                            cookie = downloadTask.cookie;
                        } else if (downloadTask.referer != null) {
                            String referer2 = downloadTask.referer;
                            String queryCookie = CookieManager.getInstance().getCookie(referer2);
                            if (queryCookie != null) {
                                cookie = queryCookie;
                            }
                        }
                        if (cookie != null) {
                            httpURLConnection.setRequestProperty("cookie", cookie);
                        }
                        // Extra headers with an empty key or value are skipped. They are set after
                        // the defaults, so an entry with the same key as one set above, such as
                        // user-agent, replaces it.
                        for (Map.Entry entry : (Set<Map.Entry>) assistantsMap.entrySet()) {
                            String key = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                                httpURLConnection.setRequestProperty(key, value);
                            }
                        }
                        // After a status failure the current candidate referer overrides both the
                        // task's referer and any extra header of that name. A null or empty
                        // candidate is sent as an empty value.
                        if (useReferer) {
                            String fixedReferer = TextUtils.isEmpty(referer) ? "" : referer;
                            httpURLConnection.setRequestProperty("referer", fixedReferer);
                            httpURLConnection.setRequestProperty("referrer", fixedReferer);
                        }
                        // When destPath is set the temp file name depends only on url and taskId,
                        // so a later attempt or later run finds the partial file and resumes: with
                        // 1500 bytes on disk the request carries Range bytes=1500-.
                        File tempFile = getTempFile(downloadTask);
                        long existingLength = 0;
                        if (tempFile.exists()) {
                            LOG.debug("file already exist, goon download");
                            // With acceptAnyImage a partial file is kept but no Range is sent, so
                            // existingLength stays 0 and the file is rewritten from the start.
                            if (!downloadTask.acceptAnyImage) {
                                existingLength = tempFile.length();
                                httpURLConnection.setRequestProperty("Range", "bytes=" + existingLength + "-");
                            }
                        } else {
                            FileUtils2.createFile(tempFile);
                        }

                        // Audio tasks request only the first 64 bytes, replacing any resume range.
                        // They never write a body: they only report the mime type and the total
                        // size.
                        if (downloadTask.isAudio) {
                            httpURLConnection.setRequestProperty("Range", "bytes=0-63");
                        }
                        if (this.listener != null) {
                            this.listener.onTempPath(downloadTask.taskId, tempFile.getAbsolutePath());
                        }
                        // Follow 301/302 redirects manually.
                        try {
                            // The request headers, including Range and the referer overrides, are
                            // captured before connecting, so each redirect hop can carry the same
                            // headers on a new connection to the Location URL.
                            Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
                            httpURLConnection.connect();
                            boolean redirected;
                            // Repeats until a response is neither 301 nor 302. Other 3xx codes
                            // leave the loop and then fail the 2xx check below.
                            do {
                                httpURLConnection.connect();
                                if (httpURLConnection.getResponseCode() != 301 && httpURLConnection.getResponseCode() != 302) {
                                    redirected = false;
                                } else {
                                    String location = httpURLConnection.getHeaderField("Location");
                                    httpURLConnection.disconnect();
                                    httpURLConnection = (HttpURLConnection) new URL(location).openConnection();
                                    httpURLConnection.setConnectTimeout(8000);
                                    httpURLConnection.setReadTimeout(5000);
                                    for (Map.Entry<String, List<String>> property : requestProperties.entrySet()) {
                                        for (String propertyValue : property.getValue()) {
                                            httpURLConnection.addRequestProperty(property.getKey(), propertyValue);
                                        }
                                    }
                                    redirected = true;
                                }
                            } while (redirected);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // Ends the task with error code 1 at once, without the retry counting
                            // used for IOException.
                            LOG.error(null, e);
                            if (this.listener != null) {
                                this.listener.onError(1, downloadTask.taskId);
                            }
                            closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                            return;
                        }

                        // Any status outside 200..299 becomes an HttpStatusException, which the
                        // IOException handler counts as a failed attempt and may retry with
                        // another referer.
                        int responseCode = httpURLConnection.getResponseCode();
                        if (responseCode < 200 || responseCode >= 300) {
                            throw new HttpStatusException(responseCode);
                        }
                        // A 200 instead of 206 means the server ignored Range and is sending the
                        // whole body, so the offset is dropped and the partial file is overwritten
                        // rather than appended to.
                        if (responseCode == 200 && existingLength > 0) {
                            existingLength = 0;
                        }
                        String contentType = httpURLConnection.getHeaderField("content-type");
                        if (AppConfig.debug) {
                            LOG.debug("get mime type from header:" + contentType + ", url:" + downloadTask.url);
                        }
                        // For audio with an octet-stream, null or empty type, the first bytes are
                        // sniffed, and an ftyp box turns the reported type into video/mp4.
                        if (downloadTask.isAudio && isOctetStreamType(contentType)) {
                            inputStream = httpURLConnection.getInputStream();
                            if (isMp4Stream(inputStream)) {
                                contentType = "video/mp4";
                            }
                        }
                        if (contentType != null && (contentType.equals("image") || (downloadTask.acceptAnyImage && !contentType.contains("image")))) {
                            contentType = "image/*";
                        }
                        if (this.listener != null) {
                            this.listener.onMimeType(downloadTask.taskId, contentType);
                        }
                        // For audio the total comes from Content-Range. Otherwise it is existing +
                        // Content-Length: with 1500 bytes on disk and a 3000-byte body this is
                        // 4500. A missing Content-Length gives -1, an unknown size.
                        long contentLength = resolveContentLength(httpURLConnection, existingLength, downloadTask.isAudio);
                        if (this.listener != null) {
                            this.listener.onTotalSize(downloadTask.taskId, contentLength);
                        }
                        // Non-audio branch: copies the body to the temp file in 8 KiB chunks and
                        // then moves the file into place.
                        if (!downloadTask.isAudio) {
                            inputStream = httpURLConnection.getInputStream();
                            // Appends only when the server honoured the range; 1500 bytes on disk
                            // plus a 206 reply continues writing at byte 1500.
                            fileOutputStream = existingLength > 0 ? new FileOutputStream(tempFile, true) : new FileOutputStream(tempFile);
                            byte[] buffer = new byte[8192];
                            long lastTime = SystemClock.elapsedRealtime();
                            new AccelerateUtil();
                            // Both counters start at the resumed offset, so reported progress and
                            // percent cover the whole file, not just this response.
                            long downloadedSize = existingLength;
                            long lastDownloaded = existingLength;

                            int read;
                            // Cancel and pause are checked after each read, before that chunk is
                            // written, so the chunk just read is dropped. Cancel deletes the temp
                            // file; pause keeps it for a later resume.
                            while ((read = inputStream.read(buffer)) != -1) {
                                if (downloadTask.cancelled) {
                                    if (tempFile.exists()) {
                                        tempFile.delete();
                                    }
                                    inputStream.close();
                                    if (this.listener != null) {
                                        this.listener.onCancelled(downloadTask.taskId);
                                    }
                                    LOG.debug("Cancelled, url:" + downloadTask.url);
                                    closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                                    return;
                                } else if (downloadTask.paused) {
                                    inputStream.close();
                                    if (this.listener != null) {
                                        this.listener.onPaused(downloadTask.taskId);
                                    }
                                    LOG.debug("Paused, url:" + downloadTask.url);
                                    closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                                    return;
                                } else {
                                    downloadedSize += (long) read;
                                    long elapsedRealtime = SystemClock.elapsedRealtime();

                                    // Progress is sent only with a known positive total and only
                                    // when more than 1000 ms have passed since the last report, so
                                    // elapsed / 1000 is at least 1. If SpeedCalculator gives no
                                    // positive speed, bytes since the last report are divided by
                                    // whole seconds: 300000 bytes over 1500 ms gives 300000 / 1 =
                                    // 300000. Percent uses integer division, so 4000 of 4500 bytes
                                    // gives 88.
                                    if (contentLength > 0 && this.listener != null) {
                                        long elapsed = elapsedRealtime - lastTime;
                                        if (elapsed > 1000) {
                                            long speed = speedCalculator.calculateSpeed(lastTime, downloadedSize);
                                            if (speed <= 0) {
                                                speed = (downloadedSize - lastDownloaded) / (elapsed / 1000);
                                            }
                                            this.listener.onProgress(downloadTask.taskId, contentLength, downloadedSize, speed, (downloadedSize * 100) / contentLength);
                                            lastDownloaded = downloadedSize;
                                            lastTime = elapsedRealtime;
                                        }
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            }

                            // The task leaves the queue once its body is fully read, before the
                            // final 100% report; the move into place below can still fail.
                            synchronized (this.lock) {
                                this.pendingTasks.remove(downloadTask);
                            }
                            if (this.listener != null) {
                                this.listener.onProgress(downloadTask.taskId, contentLength, downloadedSize, 0, 100);
                            }
                            // Without destPath the data stays in the cache-directory temp file and
                            // the task ends with error code 8.
                            if (downloadTask.destPath == null) {
                                if (this.listener != null) {
                                    this.listener.onError(8, downloadTask.taskId);
                                }
                                closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                                return;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                                String fileMd5 = Md5Utils.md5(new File(downloadTask.destPath));
                                LOG.debug("Calculate MD5 time: " + (SystemClock.elapsedRealtime() - elapsedRealtime2));
                                if (fileMd5 == null || !fileMd5.equalsIgnoreCase(null)) {
                                    LOG.warn("MD5 mismatch. Expected: " + ((String) null) + ", real: " + fileMd5);
                                    if (this.listener != null) {
                                        this.listener.onError(3, downloadTask.taskId);
                                    }
                                    closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                                    return;
                                }
                            }
                            // The target is passed through FileUtils2.uniqueFile when destPath
                            // already exists, and onPathChanged is sent whenever the final path
                            // differs from destPath.
                            File originFile = new File(downloadTask.destPath);
                            if (originFile.exists()) {
                                originFile = FileUtils2.uniqueFile(originFile);
                            }
                            // A failed rename reports error code 2 and leaves the temp file where
                            // it is.
                            if (!tempFile.renameTo(originFile)) {
                                if (this.listener != null) {
                                    this.listener.onError(2, downloadTask.taskId);
                                }
                            } else {
                                if (!originFile.getAbsolutePath().equals(downloadTask.destPath) && this.listener != null) {
                                    this.listener.onPathChanged(downloadTask.taskId, originFile.getAbsolutePath());
                                }
                                if (this.listener != null) {
                                    this.listener.onComplete(downloadTask.taskId);
                                }
                                if (AppConfig.debug) {
                                    LOG.debug("Download Finished. Downloaded: " + downloadedSize + ", FileLength: " + contentLength + " , destLocalPath: " + downloadTask.destPath);
                                }
                            }
                            closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                            return;
                        }

                        // Audio ends here: after reporting mime type and total size it completes
                        // without writing to the temp file.
                        if (this.listener != null) {
                            this.listener.onComplete(downloadTask.taskId);
                        }
                        closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                        return;
                    } else {
                        // A URL whose connection is not HTTP ends the task with error code 5 and
                        // no retry.
                        LOG.error("Url connect is not HttpUrlConnect, " + openConnection.getClass().getSimpleName(), null);
                        if (this.listener != null) {
                            this.listener.onError(5, downloadTask.taskId);
                        }
                        closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                        return;
                    }
                } catch (IOException e) {
                    // Retry policy: up to three consecutive I/O failures per referer. Before the
                    // third, everything is closed and the loop tries again. On the third, an
                    // HttpStatusException moves to the next unused candidate and resets the count;
                    // any other error, or no candidates left, fails the task. With two candidates
                    // and a server answering 403 every time, that is 3 attempts with the task's
                    // own headers plus 3 with each candidate, 9 in all.
                    connectFailedCount++;
                    if (connectFailedCount >= 3) {
                        if ((e instanceof HttpStatusException) && httpConnectFailedCount < remainingReferers.size()) {
                            String nextReferer = (String) remainingReferers.get(httpConnectFailedCount);
                            httpConnectFailedCount++;
                            // The old handles are closed and nulled so the next attempt starts
                            // from fresh streams and a fresh connection.
                            StreamUtils.closeQuietly(fileOutputStream);
                            StreamUtils.closeQuietly(inputStream);
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                            fileOutputStream = null;
                            inputStream = null;
                            httpURLConnection = null;
                            LOG.debug("HTTP request failed, retry with next referer, index: " + httpConnectFailedCount);
                            connectFailedCount = 0;
                            referer = nextReferer;
                            useReferer = true;
                        } else {
                            LOG.error("Download failed: " + downloadTask.url, e);
                            synchronized (this.lock) {
                                this.pendingTasks.remove(downloadTask);
                            }
                            // Not found, meaning FileNotFoundException or a 404, maps to code 6
                            // when destPath is null or under /storage/emulated/0, otherwise to 7;
                            // every other final failure is code 1.
                            if (isNotFoundError(e) && this.listener != null) {
                                if (downloadTask.destPath == null || downloadTask.destPath.startsWith("/storage/emulated/0")) {
                                    this.listener.onError(6, downloadTask.taskId);
                                } else {
                                    this.listener.onError(7, downloadTask.taskId);
                                }
                            } else if (this.listener != null) {
                                this.listener.onError(1, downloadTask.taskId);
                            }
                            closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                            return;
                        }
                    } else {
                        LOG.debug("Download error: " + e.getMessage() + ", retry: " + connectFailedCount);
                        StreamUtils.closeQuietly(fileOutputStream);
                        StreamUtils.closeQuietly(inputStream);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        inputStream = null;
                        fileOutputStream = null;
                        httpURLConnection = null;
                    }
                } catch (NullPointerException e) {
                    // Reported to ErrorReporter and ended with error code 4, without retry.
                    LOG.error(null, e);
                    ErrorReporter.getInstance().report(e);
                    if (this.listener != null) {
                        this.listener.onError(4, downloadTask.taskId);
                    }
                    closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                    return;
                } catch (IllegalArgumentException e) {
                    // Reported to ErrorReporter and ended with error code 5, without retry.
                    LOG.error(null, e);
                    ErrorReporter.getInstance().report(e);
                    if (this.listener != null) {
                        this.listener.onError(5, downloadTask.taskId);
                    }
                    closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                    return;
                }
            } catch (Throwable th) {
                // Any other throwable still gets the current handles closed before it propagates
                // to the caller.
                closeStreamsAsync(inputStream, fileOutputStream, httpURLConnection);
                throw th;
            }
        }
    }

    /**
     * Returns false for URLs that are not assets and for I/O errors, and true once the asset was
     * handled. The copy always starts from zero, with no resume.
     */
    public final boolean downloadAssetFile(DownloadTask downloadTask) {
        String url = downloadTask.url;
        if (url == null) {
            return false;
        }
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            long fileLength = 0;
            if (url.startsWith("file:///android_asset/")) {
                String assetPath = url.substring(22);
                LOG.debug("asset path: " + assetPath);
                AssetManager assets = AppContextHolder.context.getAssets();
                inputStream = assets.open(assetPath);
                // The length comes from a separate asset file descriptor. openFd throws for
                // compressed assets, and that IOException makes the method return false.
                AssetFileDescriptor openFd = assets.openFd(assetPath);
                fileLength = openFd.getLength();
                LOG.debug("file length: " + fileLength);
                openFd.close();
            }
            // Still null here means the URL was not an asset URL.
            if (inputStream == null) {
                StreamUtils.closeQuietly(inputStream);
                return false;
            }
            // A zero length counts as handled and returns with no listener callback at all.
            if (fileLength == 0) {
                LOG.debug("Failed to get file length");
                StreamUtils.closeQuietly(inputStream);
                return true;
            }
            // An existing temp file goes through FileUtils2.resetFile, and the stream below opens
            // without append, so an asset copy never resumes.
            File tempFile = getTempFile(downloadTask);
            if (!tempFile.exists()) {
                FileUtils2.createFile(tempFile);
            } else {
                FileUtils2.resetFile(tempFile);
            }
            fileOutputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[8192];
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SpeedCalculator speedCalculator = new SpeedCalculator();
            long downloaded = 0;
            long lastDownloaded = 0;
            // Same chunked copy as the HTTP loop, except that the end-of-stream branch does the
            // final move into place. Each later chunk is checked against cancel and pause before
            // it is written.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    synchronized (this.lock) {
                        // The task leaves the queue once the whole asset is read, before destPath
                        // is checked.
                        this.pendingTasks.remove(downloadTask);
                    }
                    if (this.listener != null) {
                        this.listener.onProgress(downloadTask.taskId, fileLength, downloaded, 0, 100);
                    }
                    if (downloadTask.destPath == null) {
                        if (this.listener != null) {
                            this.listener.onError(8, downloadTask.taskId);
                        }
                        StreamUtils.closeQuietly(inputStream);
                        StreamUtils.closeQuietly(fileOutputStream);
                        return true;
                    }
                    File file = new File(downloadTask.destPath);
                    if (file.exists()) {
                        file = FileUtils2.uniqueFile(file);
                    }
                    if (!tempFile.renameTo(file)) {
                        if (this.listener != null) {
                            this.listener.onError(2, downloadTask.taskId);
                        }
                        StreamUtils.closeQuietly(inputStream);
                        StreamUtils.closeQuietly(fileOutputStream);
                        return true;
                    }
                    if (!file.getAbsolutePath().equals(downloadTask.destPath) && this.listener != null) {
                        this.listener.onPathChanged(downloadTask.taskId, file.getAbsolutePath());
                    }
                    if (this.listener != null) {
                        this.listener.onComplete(downloadTask.taskId);
                    }
                    break;
                } else if (url.equalsIgnoreCase("file:///android_asset/guide/assets/guide.mov")) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
                // Cancel deletes the temp file. Pause leaves it on disk, but it is not resumed,
                // since the next run resets it.
                if (downloadTask.cancelled) {
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    inputStream.close();
                    if (this.listener != null) {
                        this.listener.onCancelled(downloadTask.taskId);
                    }
                    LOG.debug("Cancelled, url:" + downloadTask.url);
                    break;
                } else if (downloadTask.paused) {
                    inputStream.close();
                    if (this.listener != null) {
                        this.listener.onPaused(downloadTask.taskId);
                    }
                    LOG.debug("Paused, url:" + downloadTask.url);
                    break;
                } else {
                    downloaded += (long) read;
                    long elapsedRealtime2 = SystemClock.elapsedRealtime();
                    // fileLength is positive by this point, so progress follows the same
                    // once-a-second rule and fallback speed as the HTTP loop.
                    if (fileLength > 0 && this.listener != null) {
                        long elapsed = elapsedRealtime2 - elapsedRealtime;
                        if (elapsed > 1000) {
                            long speed = speedCalculator.calculateSpeed(elapsedRealtime, downloaded);
                            if (speed <= 0) {
                                speed = (downloaded - lastDownloaded) / (elapsed / 1000);
                            }
                            this.listener.onProgress(downloadTask.taskId, fileLength, downloaded, speed, (downloaded * 100) / fileLength);
                            lastDownloaded = downloaded;
                            elapsedRealtime = elapsedRealtime2;
                        }
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            }
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(fileOutputStream);
            return true;
        } catch (IOException e) {
            // An I/O error returns false, so startDownload goes on to its HTTP path with the same
            // task.
            LOG.error(null, e);
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(fileOutputStream);
            return false;
        } catch (Throwable th) {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(fileOutputStream);
            throw th;
        }
    }

    /**
     * Returns true when the task must stop before another attempt. Cancel takes precedence over
     * pause and also deletes the temp file. Both branches return true whether or not a listener is
     * set.
     */
    public final boolean handleCancelOrPause(DownloadTask downloadTask) {
        if (downloadTask.cancelled) {
            File tempFile = getTempFile(downloadTask);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            if (this.listener != null) {
                this.listener.onCancelled(downloadTask.taskId);
                return true;
            }
            return true;
        } else if (downloadTask.paused) {
            if (this.listener != null) {
                this.listener.onPaused(downloadTask.taskId);
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Without destPath each call returns a new timestamped file in a downloader folder under the
     * external cache, or the internal cache when there is none, so such downloads never resume.
     * With destPath the file sits in the destination's folder, named from the SHA-1 of url plus
     * taskId, such as <hex>_42.download, so repeated calls for the same task return the same file.
     * If SHA-1 is unavailable, the destination's own file name is used.
     */
    public static File getTempFile(DownloadTask downloadTask) {
        if (downloadTask.destPath == null) {
            File externalCacheDir = AppContextHolder.context.getExternalCacheDir();
            if (externalCacheDir == null) {
                externalCacheDir = AppContextHolder.context.getCacheDir();
            }
            return new File(externalCacheDir.getPath() + "/downloader/" + System.currentTimeMillis());
        }
        String fileName;
        try {
            fileName = FormatUtils.sha1Hex(downloadTask.url) + "_" + downloadTask.taskId + ".download";
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LOG.debug("use local path if sha1 failed");
            fileName = new File(downloadTask.destPath).getName();
        }
        return new File(new File(downloadTask.destPath).getParentFile(), fileName);
    }

    /**
     * Example: "bytes 0-63/1048576" gives 1048576. A missing header, a "*" total or an unparsable
     * total falls back to existingLength + Content-Length, or -1 when Content-Length is missing.
     * 47 is the character '/'.
     */
    public static long resolveContentLength(HttpURLConnection httpURLConnection, long existingLength, boolean useContentRange) {
        long parseLong = -1;
        if (useContentRange) {
            String headerField = httpURLConnection.getHeaderField("Content-Range");
            if (!TextUtils.isEmpty(headerField)) {
                int lastIndexOf = headerField.lastIndexOf(47);
                // A header ending in '/' has no total to parse and is skipped.
                if (lastIndexOf >= 0 && lastIndexOf != headerField.length() - 1) {
                    String substring = headerField.substring(lastIndexOf + 1).trim();
                    if (!"*".equals(substring)) {
                        try {
                            parseLong = Long.parseLong(substring);
                        } catch (NumberFormatException e) {
                            LOG.warn("Invalid Content-Range: " + headerField, null);
                        }
                    }
                }
            }
            if (parseLong >= 0) {
                return parseLong;
            }
        }
        // getContentLength returns an int and gives -1 when the length is unknown or larger than
        // Integer.MAX_VALUE, so such a body is reported as -1, an unknown size.
        int contentLength = httpURLConnection.getContentLength();
        return contentLength < 0 ? -1 : existingLength + contentLength;
    }

    /**
     * Parameters after ';' are cut off and the rest is compared without case, so
     * "application/octet-stream; charset=x" matches. A null or empty type also returns true.
     */
    public static boolean isOctetStreamType(String str) {
        if (!TextUtils.isEmpty(str)) {
            int indexOf = str.indexOf(';');
            if (indexOf >= 0) {
                str = str.substring(0, indexOf);
            }
            String trim = str.trim();
            if (!"application/octet-stream".equalsIgnoreCase(trim) && !"binary/octet-stream".equalsIgnoreCase(trim)) {
                return false;
            }
        }
        return true;
    }

    // An MP4 stream carries the "ftyp" box type at bytes 4..7.
    public static boolean isMp4Stream(InputStream inputStream) throws IOException {
        if (inputStream != null) {
            // Reads up to 64 bytes, looping because one read may return fewer. If the stream ends
            // early, fewer than 8 bytes is never a match. The bytes read are consumed from the
            // stream.
            byte[] header = new byte[64];
            int total = 0;
            while (total < 64) {
                int read = inputStream.read(header, total, 64 - total);
                if (read <= 0) {
                    break;
                }
                total += read;
            }
            if (total >= 8 && header[4] == 102 && header[5] == 116 && header[6] == 121 && header[7] == 112) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean isNotFoundError(IOException iOException) {
        // True for any FileNotFoundException, or for an HttpStatusException whose status is
        // exactly 404; other statuses such as 410 do not count.
        return (iOException instanceof FileNotFoundException) || ((iOException instanceof HttpStatusException) && ((HttpStatusException) iOException).statusCode == 404);
    }

    public static void closeStreamsAsync(InputStream inputStream, FileOutputStream fileOutputStream, HttpURLConnection httpURLConnection) {
        // The three handles go to a CloseStreamTask run on AppExecutors.background, so the calling
        // worker does not wait for the close. Callers pass null for handles not yet opened.
        CloseStreamTask closeStreamTask = new CloseStreamTask(fileOutputStream, inputStream, httpURLConnection, 2);

        AppExecutors.background.execute(closeStreamTask);
    }
}
