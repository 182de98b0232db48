/*
 * Holds the app's WebView and its chrome client. The client turns a page's alert, confirm and
 * location requests into dialogs on the host activity, or declines them when that activity is gone
 * or closing. Each dialog hands the waiting JsResult or location callback to its button listeners.
 * Dismissing a dialog with back or an outside tap cancels the result or denies the location.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.lang.ref.WeakReference;

import com.welvelix.common.activity.ThinkActivity;

import social.media.downloader.video.picture.saver.R;

import webview.dialog.GeolocationAllowListener;
import webview.dialog.GeolocationDenyListener;
import webview.dialog.JsAlertOkListener;
import webview.dialog.JsCancelListener;
import webview.dialog.JsConfirmOkListener;

/** The common WebView; its ChromeClientHolder answers a page's JavaScript and location prompts. */
public class ThWebView extends WebView {

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a page's alert and confirm as dialogs, and asks before a page may read the location.
     * Allowing may first need the location permission, which the host activity requests.
     */
    public static class ChromeClientHolder extends WebChromeClient {
        /** The host activity, held weakly so the web view does not keep a closed screen alive. */
        public final WeakReference<Activity> activityRef;
        public GeolocationPermissions.Callback callback;

        public ChromeClientHolder(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The activity may have been collected or may be closing; then the method returns
            // false and the WebView's default handling takes over.
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new JsAlertOkListener(result))
                    .setOnCancelListener(dialog -> result.cancel())
                    .show();
            // true tells the WebView that this dialog will answer the result.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new JsConfirmOkListener(result))
                    .setNegativeButton(android.R.string.cancel, new JsCancelListener(result))
                    .setOnCancelListener(dialog -> result.cancel())
                    .show();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            Activity activity = activityRef.get();
            // Denies at once when the host is not a ThinkActivity or is closing. retain false
            // means the answer is not remembered, so the page may ask again.
            if (!(activity instanceof ThinkActivity) || activity.isFinishing()) {
                callback.invoke(origin, false, false);
                return;
            }
            ThinkActivity thinkActivity = (ThinkActivity) activity;
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.geolocation_prompt, origin))
                    .setPositiveButton(android.R.string.ok, new GeolocationAllowListener(this, thinkActivity, callback, thinkActivity, origin))
                    .setNegativeButton(android.R.string.cancel, new GeolocationDenyListener(origin, callback))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
        }
    }
}
