package app.dispatch2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.WebBrowserFragment2;

/**
 * Receives the address bar's answer: the url to open, in this tab, or in a new tab when the
 * address bar asks for one.
 */
public final class UrlResultHandler implements ActivityResultCallback<ActivityResult> {
    public final WebBrowserFragment2 fragment;

    public UrlResultHandler(WebBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != -1 || data == null) {
            return;
        }
        String url = data.getStringExtra("url");
        if (url == null) {
            return;
        }
        if (data.getBooleanExtra("new_tab", false)) {
            fragment.openUrlInParent(url, true);
        } else {
            fragment.navigateUrl(url);
        }
    }
}
