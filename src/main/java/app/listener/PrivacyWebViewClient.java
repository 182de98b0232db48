/*
 * WebView client for the privacy-policy screen. It drives the activity's pull-to-refresh spinner
 * from page loading and closes the screen when the main page fails to load.
 */
package app.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.drasavik.main.ui.activity.PrivacyPolicyActivity;

import webview.dialog.WebViewClientBase;

import social.media.downloader.video.picture.saver.R;

public final class PrivacyWebViewClient extends WebViewClientBase {
    public final PrivacyPolicyActivity activity;

    public PrivacyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        this.activity.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The spinner turns on when a page starts loading and turns off in onPageFinished or on a
        // main-frame error.
        this.activity.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors for images, scripts and other sub-resources are ignored. Only a failed top-level
        // page stops the spinner, shows the network-error toast and finishes the activity.
        if (!webResourceRequest.isForMainFrame()) return;
        PrivacyPolicyActivity privacyPolicyActivity = this.activity;
        privacyPolicyActivity.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(privacyPolicyActivity, privacyPolicyActivity.getString(R.string.msg_network_error), Toast.LENGTH_SHORT).show();
        privacyPolicyActivity.finish();
    }
}
