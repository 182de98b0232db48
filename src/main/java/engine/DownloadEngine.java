/*
 * Runs HLS playlist downloads on a pool of two threads. startTask records the task in
 * runningTasks, saves its row and queues a Worker, whose download call writes each segment as
 * <index>.ts in a temp folder named by the url's MD5, then joins the segments into <md5>.ts under
 * savePath. Pause and stop are flags on the DownloadInfo that the loop checks before each segment.
 * Every status change is saved through DownloadDao and reported through post, which goes through
 * the handler's looper when a handler is set and otherwise calls the callback on the worker
 * thread.
 */
package engine;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.hls.HlsParser;
import app.hls.HlsPlaylist;
import app.hls.HlsSegment;

import downloaddb.DatabaseConfig;
import downloaddb.DownloadDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import transfer.DownloadInfo;

/**
 * Downloads HLS playlists: reads the playlist (the variant with the highest bandwidth of a master
 * playlist), fetches each segment into the temp folder, decrypting AES-128 segments, and joins
 * them into one file in the task's folder. Segments already on disk are kept, so a paused
 * download resumes where it stopped. Events go to callback, on the handler's thread when one is
 * set.
 */
public final class DownloadEngine {
    /**
     * Status values set on DownloadInfo.status and stored in the row's status column.
     */
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_FAILED = 4;

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * engine.
     */
    public static volatile DownloadEngine instance;

    public Callback callback;
    public DownloadConfig config = new DownloadConfig();
    public DatabaseConfig database;
    public EngineHandler handler;
    public final DownloadDao dao = new DownloadDao();
    public final ConcurrentHashMap<String, DownloadInfo> runningTasks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> pathStates = new ConcurrentHashMap<>();
    /**
     * At most two playlists download at once; further Workers wait in the executor's queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static DownloadEngine getInstance() {
        if (instance == null) {
            synchronized (DownloadEngine.class) {
                if (instance == null) {
                    instance = new DownloadEngine();
                }
            }
        }
        return instance;
    }

    /** Engine events; the download controller overrides what it needs. */
    public static class Callback {
        public void onUpdate(DownloadInfo info) {
        }

        public void onPostProcessProgress(DownloadInfo info, int progress) {
        }

        public void onSuccess(DownloadInfo info) {
        }

        public void onFailed(DownloadInfo info, int errorCode) {
        }

        public void onPaused(DownloadInfo info) {
        }
    }

    /** Delivers callback events on its looper's thread; what = the event, obj = the info. */
    public final class EngineHandler extends Handler {
        public EngineHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // arg1 carries the joining percent or the failure code, as post puts them.
            deliver(message.what, (DownloadInfo) message.obj, message.arg1);
        }
    }

    /** Downloads one playlist. */
    public final class Worker implements Runnable {
        public final DownloadEngine engine = DownloadEngine.this;
        public final DownloadInfo info;

        public Worker(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                download(info);
            } catch (IOException | GeneralSecurityException e) {
                // After a stop, an error from the interrupted work is neither saved nor reported.
                if (info.stopped) {
                    return;
                }
                info.status = STATUS_FAILED;
                runningTasks.remove(info.url);
                save(info);
                // Every failure here reports code 1.
                post(3, info, 1);
            }
        }
    }

    /** items are the referer candidates to try when a request with the task's headers fails. */
    public void startTask(DownloadInfo info, HashMap<String, String> headers, ArrayList<String> items) {
        if (headers != null) {
            info.headers = headers;
        }
        if (items != null) {
            info.items = items;
        }
        // The flags are cleared before the Worker is queued, so a task restarted after a pause or
        // stop does not return at its first segment check.
        info.paused = false;
        info.stopped = false;
        info.status = STATUS_DOWNLOADING;
        // Keyed by url, so starting the same url again replaces the entry.
        runningTasks.put(info.url, info);
        save(info);
        executor.execute(new Worker(info));
    }

    /** The worker stops after the segment in hand; the segments so far stay for a resume. */
    public void pause(DownloadInfo info) {
        info.paused = true;
    }

    /** Stops the playlist's download; with deleteFiles its segments and row go too. */
    public void stop(String url, boolean deleteFiles) {
        // The worker sees stopped at its next segment check and returns without saving or posting
        // anything.
        DownloadInfo info = runningTasks.remove(url);
        if (info != null) {
            info.stopped = true;
        }
        if (deleteFiles) {
            deleteDirectory(segmentDir(url));
            SQLiteDatabase db = writableDatabase();
            if (db != null) {
                DownloadDao.delete(db, url);
            }
        }
    }

    /** Records whether the playlist's path is in use by a running download. */
    public void updatePathState(String url, boolean inUse) {
        pathStates.put(url, inUse);
    }

    public void download(DownloadInfo info) throws IOException, GeneralSecurityException {
        HlsPlaylist playlist = HlsParser.parse(info.url, info.headers, info.items, 2, 0);
        // Later key and segment fetches use the headers the parser ended with.
        info.headers = new HashMap<>(playlist.headers);
        ArrayList<HlsSegment> segments = playlist.segments;
        File dir = segmentDir(info.url);
        dir.mkdirs();
        info.segmentCount = segments.size();
        // downloadedSize restarts at 0 and is rebuilt from every segment file, including those
        // kept from an earlier run, so a resumed task reports its full progress.
        info.downloadedSize = 0;
        long startTime = SystemClock.elapsedRealtime();
        long lastReport = 0;
        // Only bytes fetched in this run count toward speed; segments reused from disk add
        // nothing.
        long bytesThisRun = 0;
        // Keys are cached by URI, so segments that share a key fetch it once per run.
        HashMap<String, byte[]> keys = new HashMap<>();
        for (int i = 0; i < segments.size(); i++) {
            if (info.stopped) {
                return;
            }
            if (info.paused) {
                info.status = STATUS_PAUSED;
                runningTasks.remove(info.url);
                save(info);
                post(4, info, 0);
                return;
            }
            HlsSegment segment = segments.get(i);
            File part = new File(dir, i + ".ts");
            // An existing <i>.ts is a finished segment from an earlier run and is not fetched
            // again.
            if (!part.exists()) {
                byte[] data = HlsParser.fetch(segment.uri, info.headers);
                if ("AES-128".equals(segment.method)) {
                    String keyUri = segment.attributes.get("URI");
                    byte[] key = keys.get(keyUri);
                    if (key == null) {
                        key = HlsParser.fetch(keyUri, info.headers);
                        keys.put(keyUri, key);
                    }
                    data = decrypt(data, key, iv(segment));
                }
                // Writing to .part and then renaming means an interrupted write never leaves a .ts
                // that the existence check above would skip.
                File tmp = new File(dir, i + ".part");
                try (OutputStream out = new FileOutputStream(tmp)) {
                    out.write(data);
                }
                tmp.renameTo(part);
                bytesThisRun += data.length;
            }
            info.downloadedSegments = i + 1;
            info.downloadedSize += part.length();
            info.percent = (i + 1) * 100.0 / segments.size();
            // The total is estimated from the average segment so far: after 3 of 10 segments with
            // 3 MB on disk, 3 MB × 10 / 3 = 10 MB.
            info.totalSize = info.downloadedSize * segments.size() / (i + 1);
            long now = SystemClock.elapsedRealtime();
            // The check avoids dividing by zero when no time has passed since the start.
            if (now > startTime) {
                info.speed = bytesThisRun * 1000.0 / (now - startTime);
            }
            // Progress events are limited to one per 500 ms. lastReport starts at 0, so the first
            // segment reports, and the last segment always reports, so 100% is seen.
            if (now - lastReport >= 500 || i == segments.size() - 1) {
                lastReport = now;
                post(0, info, 0);
            }
        }
        // The name comes from the url's MD5, so the same playlist always writes the same file in
        // savePath.
        File output = new File(info.savePath, md5(info.url) + ".ts");
        output.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int i = 0; i < segments.size(); i++) {
                try (InputStream in = new FileInputStream(new File(dir, i + ".ts"))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Joining progress counts whole segments: with 4 segments the events carry 25, 50,
                // 75 and 100.
                post(1, info, (i + 1) * 100 / segments.size());
            }
        }
        // The segment folder is removed only after the joined file has been fully written.
        deleteDirectory(dir);
        info.filePath = output.getAbsolutePath();
        info.totalSize = output.length();
        info.downloadedSize = info.totalSize;
        info.status = STATUS_SUCCESS;
        runningTasks.remove(info.url);
        save(info);
        post(2, info, 0);
    }

    /** The IV the key line gives, else the segment's sequence number as a 16-byte big-endian value. */
    public static byte[] iv(HlsSegment segment) {
        byte[] iv = new byte[16];
        if (segment.iv != null) {
            // Each pair of hex digits becomes one byte, up to 16 bytes; a shorter string leaves
            // the remaining bytes 0, e.g. "0A0B" gives 0x0A, 0x0B and then fourteen zeros.
            for (int i = 0; i < 16 && i * 2 + 1 < segment.iv.length(); i++) {
                iv[i] = (byte) Integer.parseInt(segment.iv.substring(i * 2, i * 2 + 2), 16);
            }
        } else {
            // The sequence number fills bytes 12 to 15, most significant first: 258 gives 0, 0, 1,
            // 2, and bytes 0 to 11 stay zero.
            int n = segment.sequenceNumber;
            for (int i = 15; i >= 12; i--) {
                iv[i] = (byte) n;
                n >>>= 8;
            }
        }
        return iv;
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // doFinal strips the PKCS5 padding, so the result is shorter than the encrypted segment.
        return cipher.doFinal(data);
    }

    public File segmentDir(String url) {
        // Without a configured tempDir, the JVM's temp directory is used.
        String base = config.tempDir != null ? config.tempDir : System.getProperty("java.io.tmpdir");
        return new File(base, md5(url));
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each digest byte becomes two lowercase hex digits, giving a 32-character name.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // If MD5 is unavailable, the name falls back to the string's hashCode in decimal.
            return String.valueOf(text.hashCode());
        }
    }

    public static void deleteDirectory(File dir) {
        // Only the folder's direct entries are deleted before the folder itself; the segment
        // folder holds only files.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    public SQLiteDatabase writableDatabase() {
        // The helper is taken from the database config on first use, so the config may be set
        // after the engine is created.
        if (dao.helper == null && database != null) {
            dao.helper = database.helper;
        }
        return dao.helper != null ? dao.helper.getWritableDatabase() : null;
    }

    public void save(DownloadInfo info) {
        SQLiteDatabase db = writableDatabase();
        // With skipSave set, or with no database configured, nothing is written.
        if (db == null || info.skipSave) {
            return;
        }
        // Locking on dao makes the exists check and the insert or update one step across this
        // engine's threads, so two concurrent saves of the same url cannot both insert.
        synchronized (dao) {
            if (DownloadDao.exists(db, info)) {
                DownloadDao.update(db, info);
            } else {
                DownloadDao.insert(db, info);
            }
        }
    }

    /** what: 0 progress, 1 joining (arg = percent), 2 success, 3 failure (arg = code), 4 paused. */
    public void post(int what, DownloadInfo info, int arg) {
        if (handler != null) {
            // what, arg in arg1 and info in obj match what EngineHandler.handleMessage unpacks.
            handler.obtainMessage(what, arg, 0, info).sendToTarget();
        } else {
            deliver(what, info, arg);
        }
    }

    public void deliver(int what, DownloadInfo info, int arg) {
        // The field is read once, so the null check and the call below use the same callback.
        Callback callback = this.callback;
        if (callback == null) {
            return;
        }
        switch (what) {
            case 0:
                callback.onUpdate(info);
                break;
            case 1:
                callback.onPostProcessProgress(info, arg);
                break;
            case 2:
                callback.onSuccess(info);
                break;
            case 3:
                callback.onFailed(info, arg);
                break;
            // Any event outside 0 to 3 reaches onPaused; post sends 4 for a pause.
            default:
                callback.onPaused(info);
                break;
        }
    }
}
