/*
 * Holds the process-wide casting state: the current cast device, its playback state, discovered
 * devices, device-detector listeners and the local HTTP server that serves files to the device.
 * The callback classes in this package call back into it as a playback request moves forward. For
 * a local file, startWebServer serves the file's folder and a URL on port 8387 is loaded on the
 * device. waitForPlayback then polls the media duration until play() is issued. stopPlay and
 * release tear that state down again.
 */
package cast.control;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cast3.GoogleCastDeviceDetector;

import app.listener.PlayResultCallback;

import app.module.AppContext;

import app.module.AppExecutors;

import app.module.Logger;

import app.util2.IntentDispatcher;

import app.video.LocalVideoCastCallback;

import cast.CastCallback;

import cast.CastPlayer;

import cast.ResultCallback2;

import com.applovin.impl.sdk.ad.l_2;

import com.ironsource.jk_2;

import com.welvelix.thinkcast.core.HttpServerService;

import dlna.DlnaDeviceDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import media.MediaInfo2;

import mediaserver.MediaServer;

import app.listener.ServiceStartCallback;

import upnp.DlnaServerThread;

public final class CastController {

    /**
     * Shared by every class in this package for logging, so their messages appear under one tag.
     */
    public static final Logger log = new Logger("ThinkCastController");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built controller.
     */
    public static volatile CastController instance;
    /**
     * Holds CastPlayer objects; DeviceListManager adds to it after an isSameDevice check, so one
     * physical device appears only once.
     */
    public final ArrayList devices;
    /**
     * Together with webServerPath, this records which folder the HttpServerService is serving. It
     * is set as soon as the start intent is sent, not when the service confirms.
     */
    public boolean webServerRunning;
    /**
     * Playback state: NO_MEDIA_PRESENT at start, TRANSITIONING after a URI is accepted, STOPPED
     * after stopPlay. MediaStateCallback overwrites it with states reported by the device.
     */
    public MediaInfo2 state;
    public CastPlayer castDevice;
    public DlnaServerThread dlnaService;
    public MediaServer mediaServer;
    /**
     * An elapsedRealtime timestamp taken whenever play or a transition is started; 0 until then.
     */
    public long lastUpdateTime;
    /**
     * Guard that allows only one volume change in flight; cleared by setVolume and set again by
     * VolumeSetCallback.
     */
    public boolean volumeReady;
    /**
     * Detectors for the two discovery protocols; release casts each entry to CastCallback to end
     * its session.
     */
    public final ArrayList listeners;
    public String webServerPath;

    public CastController() {
        state = MediaInfo2.NO_MEDIA_PRESENT;
        lastUpdateTime = 0L;
        webServerRunning = false;
        webServerPath = null;
        devices = new ArrayList();
        volumeReady = true;
        listeners = new ArrayList();
        listeners.add(new DlnaDeviceDetector());
        listeners.add(new GoogleCastDeviceDetector());
    }

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two racing threads from both creating a controller.
     */
    public static CastController getInstance() {
        if (instance == null) {
            synchronized (CastController.class) {
                if (instance == null) {
                    instance = new CastController();
                }
            }
        }

        return instance;
    }

    /**
     * Started from a fixed startTime, each round waits 500 ms in DurationPollTask, then
     * MediaDurationCallback asks for the duration and comes back here if none is known. If queries
     * return instantly, that is about 14 rounds before the 7000 ms cutoff forces play()
     * regardless.
     */
    public void waitForPlayback(@Nullable LocalVideoCastCallback callback, long startTime) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (elapsed >= 7000L) {
            log.warn("playNetworkVideo: timeout waiting for media info", null);
            log.info("playNetworkVideo: video confirmed ready, calling play()");
            lastUpdateTime = SystemClock.elapsedRealtime();
            castDevice.play(new PlayResultCallback(callback));
        } else {
            AppExecutors.executor.execute(new DurationPollTask(this, startTime, callback));
        }
    }

    /**
     * The result reaches the callback only through the task posted at the end, or directly when
     * the parent folder is missing or the same folder is already served.
     */
    public void startWebServer(@NonNull android.content.Context context, @NonNull File file, @NonNull ResultCallback2<Boolean> callback) {
        File parentDir = file.getParentFile();
        if (parentDir == null) {
            log.error("File parent directory is null: " + file.getAbsolutePath(), null);
            callback.onResult(false);
            return;
        }

        String requiredPath = parentDir.getAbsolutePath();
        // Three cases: no server starts one; same folder reuses it and reports true at once; a
        // different folder stops the service first, because one server serves one folder.
        if (!webServerRunning) {
            log.info("Web server not running, starting new server for path: " + requiredPath);

        } else if (requiredPath.equals(webServerPath)) {
            log.info("Web server already running for path: " + requiredPath + ", reusing existing server");
            callback.onResult(true);
            return;
        } else {
            log.info("Web server path changed from " + webServerPath + " to " + requiredPath + ", restarting server");
            Intent stopIntent = new Intent(context, HttpServerService.class);
            context.stopService(stopIntent);
            webServerRunning = false;
            webServerPath = null;
            log.info("Web server stopped and state cleared");
        }

        Intent intent = new Intent(context, HttpServerService.class);
        intent.setAction("start_httpd");
        intent.putExtra("listen_ip", "0.0.0.0");
        // Port 8387 must match the port hard-coded into the URLs built in LocalImageCallback and
        // PlayLocalVideoCallback.
        intent.putExtra("listen_port", 8387);
        intent.putExtra("path", Objects.requireNonNull(file.getParentFile()).getAbsolutePath());
        IntentDispatcher.getInstance(context).startService(intent, false, new ServiceStartCallback());
        webServerRunning = true;
        webServerPath = requiredPath;
        // The callback is not called here. It is passed with the path to a task posted 500 ms
        // later, which gives the service time to start.
        AppContext.postDelayed(new jk_2(3, requiredPath, callback), 500L);
    }

    /**
     * Runs on whichever thread delivers the loadUrl result. On success it blocks that thread for
     * 3000 ms before reporting true; an interrupt is only logged and the result is still
     * delivered.
     */
    public void onLoadUrlResult(@Nullable LocalVideoCastCallback callback, boolean success, String source) {
        log.info("==============> ThinkCastController > playLocalVideo > load url returned, result: " + success + ", from: " + source);
        if (!success) {
            log.error("Fail to setAVTransportURI", null);
            callback.onResult(false);
        } else {
            state = MediaInfo2.TRANSITIONING;
            try {
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                log.error(null, e);
            }
            lastUpdateTime = SystemClock.elapsedRealtime();
            callback.onResult(true);
        }
    }

    public void setVolume(float percentage, @Nullable ResultCallback2<Boolean> callback) {
        if (castDevice == null) {
            log.error("==============> ThinkCastController > setVolume > mPlayingCastDevice is null, return", null);
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            log.info("==============> ThinkCastController > setVolume > percentage before: " + percentage);
            // Clamps to the range 0 to 1, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
            if (percentage < 0.0F) {
                percentage = 0.0F;
            }
            if (percentage > 1.0F) {
                percentage = 1.0F;
            }
            log.info("==============> ThinkCastController > setVolume > percentage after: " + percentage);
            // While a previous change is pending, further calls are refused with false instead of
            // being queued.
            if (volumeReady) {
                volumeReady = false;
                castDevice.setVolume(percentage, new VolumeSetCallback(this, callback));
            } else if (callback != null) {
                callback.onResult(false);
            }

        }
    }

    /**
     * Clearing running and then calling notifyAll on the service's monitor wakes any thread
     * waiting on it so it can see the stop flag. This path expects mediaServer to be non-null
     * whenever dlnaService is.
     */
    public void release() {
        if (dlnaService != null) {
            dlnaService.running = false;
            synchronized (dlnaService) {
                dlnaService.notifyAll();
            }

            mediaServer.stop();
            dlnaService = null;
            mediaServer = null;
            log.warn("stop dlna service", null);
        }

        int i = 0;
        for (int size = listeners.size(); i < size; ++i) {
            ((CastCallback) listeners.get(i)).onSessionEnded();
        }

        // The device list is emptied so discovery after a release starts from nothing.
        devices.clear();
    }

    /**
     * With no device selected, there is nothing to stop and true is reported.
     */
    public void stopPlay(Context context, @Nullable ResultCallback2<Boolean> callback) {
        if (castDevice == null) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            log.info("==> stopPlay, " + castDevice.getName());
            state = MediaInfo2.STOPPED;
            Intent stopIntent = new Intent(context, HttpServerService.class);
            context.stopService(stopIntent);
            // The web server fields are cleared together with stopping the service, so the next
            // startWebServer starts a fresh server instead of reusing one.
            webServerRunning = false;
            webServerPath = null;
            log.info("Web server stopped and state cleared");
            castDevice.stop(new l_2(callback));
        }
    }
}
