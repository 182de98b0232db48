/*
 * Runs deferred work chosen by kind; only kind 1 does anything, and any other kind runs nothing.
 * For kind 1 it stops the web view and clears the pending flag. It then offers to open a browser
 * for fb.watch links when the remote flag allows, shows a generic detection error otherwise, and
 * records the result in both cases.
 */
package admob.adapter;

import com.ironsource.lk_2;

import tracking.AnalyticsTracker;

import app.browser.DownloadFromAppFragment;

import app.module.Logger;

import app.ui.dialog.OpenBrowserDialogFragment;

import app.config.RemoteConfig;

import social.media.downloader.video.picture.saver.R;

/**
 * Deferred task chosen by kind. Kind 1: detection from an app timed out (arg1 is the home page
 * fragment, arg2 the detected link).
 */
public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    public CallbackRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DownloadFromAppFragment destChooserFrag = (DownloadFromAppFragment) arg1;
                String jsonString = (String) arg2;

                Logger LOGGER = DownloadFromAppFragment.log;
                // A null view means the fragment's view is gone, so the task returns before it
                // touches the web view or any dialog.
                if (destChooserFrag.getView() == null) {
                    return;
                }

                destChooserFrag.webBrowserArea.webView.stopLoading();
                // Clearing detectPending marks that detection is no longer in progress.
                destChooserFrag.detectPending = false;

                // The remote flag defaults to true, so fb.watch links take the browser path unless
                // the config turns the flag off; the substring test matches "fb.watch" anywhere in
                // the string.
                if (jsonString.contains("fb.watch") && RemoteConfig.getInstance().getBoolean("vd", "HandleFBWatchIssueEnabled", true)) {
                    destChooserFrag.dismissDetectingDialog();
                    new OpenBrowserDialogFragment().showHelper.show(destChooserFrag, "DoNotDetectDialogFragment");
                    // The listener under the key "result_open_browser" is bound to the fragment as
                    // its lifecycle owner and receives the dialog's result.
                    destChooserFrag.getChildFragmentManager().setFragmentResultListener("result_open_browser", destChooserFrag, new lk_2(destChooserFrag));
                } else {
                    destChooserFrag.showDetectErrorDialog(0, destChooserFrag.getString(R.string
                            .download_from_app_error_tip));
                }

                AnalyticsTracker.getInstance();
                // Tracking runs after either branch, once the dialog or the error has been shown.
                AnalyticsTracker.trackDetectResult(destChooserFrag.currentUrl, String.valueOf(3));
                break;
            }
        }
    }
}
