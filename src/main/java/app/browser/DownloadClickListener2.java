/*
 * Positive-button handler of the save-image dialog inside the web browser fragment, carrying one
 * download's url, referrer, MIME type and file name. If the browser disclaimer has not been
 * accepted yet, it opens a confirm dialog holding those values instead of downloading. Once
 * accepted, APK links with a non-blob url go to the system DownloadManager. Every other download
 * goes to the browser fragment's downloadMedia.
 */
package app.browser;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import app.controller.AppSettings;
import app.ui.dialog.BottomTipsDialogFragment;

import social.media.downloader.video.picture.saver.R;

public final class DownloadClickListener2 implements DialogInterface.OnClickListener {
    public final WebBrowserFragment2.SaveImageDialog fragment;
    public final String fileName;
    public final String mimeType;
    public final String referrerUrl;
    public final String url;

    public DownloadClickListener2(WebBrowserFragment2.SaveImageDialog saveImageDialog, String url, String referrerUrl, String mimeType, String fileName) {
        fragment = saveImageDialog;
        this.url = url;
        this.referrerUrl = referrerUrl;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String fileName = this.fileName;
        WebBrowserFragment2 webPageFragment = (WebBrowserFragment2) fragment.getParentFragment();
        // The dialog must be a child of a WebBrowserFragment2: a null parent makes the click do
        // nothing, and a parent of another type throws ClassCastException.
        if (webPageFragment != null) {
            Context context = fragment.getContext();
            // The flag defaults to false, so a fresh install always sees the disclaimer before its
            // first download.
            boolean accepted = AppSettings.prefs.getBoolean(context, "has_accept_web_browser_disclaim", false);
            String url = this.url;
            String referrerUrl = this.referrerUrl;
            String mimeType = this.mimeType;
            if (!accepted) {
                // The disclaimer has to be accepted before anything is downloaded
                WebBrowserFragment2.DownloadConfirmDialog dialogFragment = new WebBrowserFragment2.DownloadConfirmDialog();
                Bundle arguments = BottomTipsDialogFragment.createArguments(context.getString(R.string.attention), context.getString(R.string.web_browser_download_disclaimer), context.getString(R.string.cancel), context.getString(R.string.accept));
                // The url, referrer, MIME type and file name travel in the confirm dialog's
                // arguments.
                arguments.putString("url", url);
                arguments.putString("referrer_url", referrerUrl);
                arguments.putString("mime_type", mimeType);
                arguments.putString("file_name", fileName);
                dialogFragment.setArguments(arguments);
                dialogFragment.show(webPageFragment.getChildFragmentManager(), "DownloadDisclaimerDialogFragment");
                return;
            }
            // Only the APK MIME type with a non-null url that does not start with blob: takes the
            // system download path. Null urls, blob: urls and all other types fall through to
            // downloadMedia.
            if (mimeType != null && mimeType.equals("application/vnd.android.package-archive")) {
                if (url != null && !url.startsWith("blob:")) {
                    Uri uri;
                    try {
                        uri = Uri.parse(url);
                    } catch (Exception e) {
                        WebBrowserFragment2.LOG.error(null, e);
                        return;
                    }
                    try {
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // The file lands in the public Downloads folder under the given name.
                        // Visibility 1 is DownloadManager's VISIBILITY_VISIBLE_NOTIFY_COMPLETED.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(1);
                        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        return;
                    } catch (IllegalArgumentException e2) {
                        WebBrowserFragment2.LOG.error(null, e2);
                        return;
                    }
                }
            }
            // Without an image pre-download controller, non-APK downloads are skipped with no
            // message.
            if (webPageFragment.imagePreDownloadController != null) {
                WebBrowserFragment2.downloadMedia(webPageFragment, url, referrerUrl, mimeType, fileName);
            }
        }
    }
}
