/*
 * Continues local video playback once the web server is prepared. A failed or null result reports
 * false. Otherwise it builds the device-facing URL for the file, calls loadUrl with a
 * LoadUrlCallback and starts a separate thread running a CallbackRunnable that shares the same
 * latch and callback.
 */
package cast.control;

import android.content.Context;
import android.net.wifi.WifiManager;

import androidx.annotation.Nullable;

import app.dispatch2.CallbackRunnable;

import app.video.LocalVideoCastCallback;

import cast.CastPlayer;
import cast.ResultCallback2;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class PlayLocalVideoCallback implements ResultCallback2<Boolean> {
    public final CastController controller;
    public final File file;
    public final LocalVideoCastCallback callback;
    public final Context context;

    public PlayLocalVideoCallback(CastController controller,
            File file,
            LocalVideoCastCallback callback,
            Context context) {
        this.controller = controller;
        this.file = file;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(@Nullable Boolean isReady) {
        // Boolean.TRUE.equals treats null the same as false, so a null result takes the failure
        // path without unboxing.
        if (!Boolean.TRUE.equals(isReady)) {
            CastController.log.error("Failed to ensure web server for file: " + file.getAbsolutePath(), null);
            callback.onResult(false);
            return;
        }
        CastController.log.info("==============> ThinkCastController > playLocalVideo > web server ready");
        // Has the same format as the image URL in LocalImageCallback: Wi-Fi IP, port 8387 (the
        // port passed to the server in startWebServer) and the encoded file name.
        String videoUrl = "http://" + android.text.format.Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress()) + ":8387/" + android.net.Uri.encode(file.getName());
        // A count of one: LoadUrlCallback counts it down when loadUrl answers, which the thread
        // started below can observe.
        CountDownLatch latch = new CountDownLatch(1);
        CastPlayer castDevice = controller.castDevice;
        Context context = this.context;
        LoadUrlCallback callback1 = new LoadUrlCallback(controller, latch, callback);
        castDevice.loadUrl(context, videoUrl, callback1);
        // Started after loadUrl has been called, so the URL load and this thread run at the same
        // time.
        Thread loadUrlTimeoutThread = new Thread(new CallbackRunnable(controller, latch, callback, 1));
        loadUrlTimeoutThread.start();
    }

}
