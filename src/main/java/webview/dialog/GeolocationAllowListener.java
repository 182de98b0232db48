/*
 * Handles the allow button of a web page's location prompt. If the app already holds fine or
 * coarse location, the origin is granted at once. Otherwise the WebView callback is stored on the
 * chrome client and a PlayerController built from that client and the origin is set as the
 * activity's boolean consumer. Then one runtime permission is requested.
 */
package webview.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;

import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.ThWebView;

import app.util2.ScreenUtils;

import androidx.core.content.PermissionChecker;

public final class GeolocationAllowListener implements DialogInterface.OnClickListener {

    public final ThWebView.ChromeClientHolder chromeClient;
    public final ThinkActivity activity;
    public final GeolocationPermissions.Callback callback;
    public final ThinkActivity requestActivity;
    public final String origin;

    public GeolocationAllowListener(ThWebView.ChromeClientHolder chromeClient_,
            ThinkActivity activity_,
            GeolocationPermissions.Callback callback_,
            ThinkActivity requestActivity_,
            String origin_) {
        chromeClient = chromeClient_;
        activity = activity_;
        callback = callback_;
        requestActivity = requestActivity_;
        origin = origin_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request a location permission when neither fine nor coarse location is granted.
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If coarse location was already requested, fine location is asked for instead;
            // otherwise coarse is requested first.
            String permission = ScreenUtils.isPermissionRequested(activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION) ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
            // Stored before launching, so the request result can still answer the WebView callback
            // after this listener has returned.
            chromeClient.callback = callback;
            requestActivity.booleanConsumer = new PlayerController(chromeClient, origin);
            requestActivity.requestLauncher.launch(permission, null);
        } else {
            // Location permission is already granted, so allow the origin.
            callback.invoke(origin, true, true);
        }
    }
}
