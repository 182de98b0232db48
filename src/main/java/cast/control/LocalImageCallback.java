/*
 * Handles the outcome of preparing the web server for a local image. On success it builds an http
 * URL from the device's Wi-Fi IP address, port 8387 and the encoded file name, then asks the cast
 * device to show it. The next step goes to ImageTransitionCallback. On failure it only logs.
 */
package cast.control;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.module.Logger;

import cast.ResultCallback2;

import com.welvelix.thvideoplayer.ui.presenter.CastImagePresenter;

import image.ImageCallback;

import java.io.File;

public final class LocalImageCallback implements ResultCallback2<Boolean> {
    public final CastController controller;
    public final File file;
    public final ImageCallback listener;
    public final Context context;

    public LocalImageCallback(CastController controller, File file, ImageCallback listener, Context context) {
        this.controller = controller;
        this.file = file;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onResult(Boolean result) {
        if (!result) {
            Logger logger = CastController.log;
            logger.error("Failed to ensure web server for file: " + file.getAbsolutePath(), null);
            Logger presenterLogger = CastImagePresenter.logger;
            return;
        }
        
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The IP comes from the Wi-Fi connection info, so the cast device must reach this phone on
        // that network. Uri.encode escapes the name so that a file "my pic.jpg" becomes
        // my%20pic.jpg in the path.
        String videoUrl = "http://" + android.text.format.Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()) + ":8387/" + android.net.Uri.encode(file.getName());
        
        controller.castDevice.showImage(videoUrl, new ImageTransitionCallback(controller, listener));
    }

}
