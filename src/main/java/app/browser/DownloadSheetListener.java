/*
 * Passes callbacks from the download bottom sheet to the owning DownloadFromAppFragment. Most
 * callbacks only wrap their arguments in a runnable and post it to the main thread through
 * AppContext; the dismiss callback changes the browser area directly. The resource and
 * request-completed callbacks are dropped when the fragment has no activity or its detectPending
 * flag is false, so late results from a finished detection change nothing.
 */
package app.browser;

import android.os.SystemClock;
import android.view.View;

import app.detect.ActionItem;
import app.module.AppContext;
import app.tasks.RunnableAction;
import app.ui.dialog.OpenBrowserDialogFragment;
import com.applovin.impl.gb_2;
import com.ironsource.lk_2;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

public final class DownloadSheetListener implements DownloadBottomSheetView.DownloadCallback {

    public final DownloadFromAppFragment owner;

    public DownloadSheetListener(DownloadFromAppFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onImagesFetched() {
        AppContext.postToMain(new RunnableAction(this, 1));
    }

    @Override
    public final void onFetchFinished() {
        AppContext.postToMain(new gb_2(this, 1));
    }

    @Override
    public final void onDismiss() {
        DownloadFromAppFragment fragment = this.owner;
        // On dismiss, the browser area is hidden from the user but stays laid out: the mask is
        // off, touch is disabled and alpha is 0, yet visibility is VISIBLE.
        fragment.webBrowserArea.setMaskVisible(fragment.maskView, false);
        fragment.webBrowserArea.setCanTouch(false);
        fragment.webBrowserArea.setAlpha(0.0F);
        fragment.webBrowserArea.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResourceReceived(ActionItem actionItem) {
        DownloadFromAppFragment fragment = this.owner;
        if (fragment.getActivity() != null) {
            if (!fragment.detectPending) {
                return;
            }
            int type = com.apm.insight.runtime.q_2.d(actionItem.referrerUrl);
            // When the check on the item's referrer URL returns 8, nothing is posted. Every other
            // value is handed to the posted runnable with the item.
            if (type != 8) {
                AppContext.postToMain(new PlayManagerCallback(this, actionItem, type));
            }
        }
    }

    @Override
    public final void onJsonReceived(int type, String appTypeName) {
        AppContext.postToMain(new RemindLoginRunnable(this, type, appTypeName));
    }

    @Override
    public final void onRequestCompleted(int type) {
        DownloadFromAppFragment fragment = this.owner;
        if (fragment.getActivity() == null) {
            return;
        }
        if (!fragment.detectPending) {
            return;
        }
        if (type == 8) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long start = fragment.detectStartTime;
        // A start time of 0 is treated as unset, and no runnable is posted.
        if (start == 0L) {
            return;
        }
        long diff = now - start;
        long delay;
        // Under one second the delay fills out the rest of the second: 300 ms elapsed gives a 700
        // ms delay. From 1000 ms on, the runnable is posted with no delay.
        if (diff < 1000L) {
            delay = 1000L - diff;
        } else {
            delay = 0L;
        }
        AppContext.postDelayed(new DeferredUiRunnable(type, 0, this), delay);
    }

    @Override
    public final void onFetchError(long timestamp, String url) {
        AppContext.postToMain(new LoadFinishedRunnable(this, timestamp, url));
    }

    @Override
    public final void onTooManyRedirects(String url) {
        // Only URLs containing "fb.watch" get the open-browser dialog; other redirect overflows
        // are ignored here. The "result_open_browser" listener is registered on the fragment's
        // child manager and bound to the fragment's lifecycle.
        if (url.contains("fb.watch")) {
            DownloadFromAppFragment fragment = this.owner;
            fragment.dismissDetectingDialog();
            fragment.dismissDetectingDialog();
            OpenBrowserDialogFragment dialogFragment = new OpenBrowserDialogFragment();
            dialogFragment.showHelper.showDialog(fragment, "DoNotDetectDialogFragment");
            fragment.getChildFragmentManager().setFragmentResultListener("result_open_browser", fragment, new lk_2(fragment));
        }
    }
}
