/*
 * Turns a WebView download request into a save dialog. It logs the request, then adds a
 * SaveImageDialog to the browser fragment's child fragment manager. The dialog's arguments carry
 * the download URL, the current page URL as referrer, and the MIME type.
 */
package app.browser;

import android.os.Bundle;
import android.webkit.DownloadListener;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;

import app.media2.LogHelper;

import kotlin.Pair;

public final class DownloadStartListener implements DownloadListener {

    public final WebBrowserFragment2 fragment;

    public DownloadStartListener(WebBrowserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogHelper.appendAndLog(new StringBuilder("onDownloadStart. Url:").append(url).append(", mimeType:").append(mimetype).append(", contentLength:"), contentLength, WebBrowserFragment2.LOG);

        WebBrowserFragment2 self = fragment;

        // WebView.getUrl returns null when no page is loaded, so the referrer argument can be
        // null.
        String referrerUrl = self.webView.getUrl();
        WebBrowserFragment2.SaveImageDialog dialog = new WebBrowserFragment2.SaveImageDialog();
        Bundle args = BundleKt.bundleOf(new Pair<>("URL", url), new Pair<>("REFERRER_URL", referrerUrl));
        args.putString("MIME_TYPE", mimetype);
        dialog.setArguments(args);
        FragmentManager childFragmentManager = self.getChildFragmentManager();
        // commitAllowingStateLoss lets the add proceed even after the fragment's state was saved;
        // in that case the dialog may not be restored after a state restore.
        childFragmentManager.beginTransaction().add(dialog, "SaveImageDialogFragment").commitAllowingStateLoss();
    }
}
