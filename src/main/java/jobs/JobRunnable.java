package jobs;

import android.webkit.WebView;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

/**
 * Kind 1, posted a second after the detect sheet's page loaded: the detector looks for the page's
 * media.
 */
public final class JobRunnable implements Runnable {
    public final int kind;
    public final DownloadBottomSheetView sheet;
    public final WebView webView;

    public JobRunnable(int kind, DownloadBottomSheetView sheet, WebView webView) {
        this.kind = kind;
        this.sheet = sheet;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (sheet.webViewHelper != null) {
            sheet.webViewHelper.onUrlLoaded(webView, webView.getUrl());
        }
    }
}
