/*
 * Listens to the detect screen's download sheet and acts only when a resource arrives or the sheet
 * closes; every other callback is empty.
 */
package app.listener;

import com.applovin.impl.ie_2;
import com.apm.insight.runtime.q_2;
import com.drasavik.main.ui.activity.DetectActivity;
import com.drasavik.main.ui.view.DownloadBottomSheetView;
import app.module.AppContext;
import app.detect.ActionItem;

public final class DetectSheetListener implements DownloadBottomSheetView.DownloadCallback
{
    public final DetectActivity activity;

    public DetectSheetListener(final DetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFetchFinished() {
    }

    @Override
    public final void onFetchError(final long n, final String s) {
    }

    @Override
    public final void onTooManyRedirects(final String s) {
    }

    @Override
    public final void onJsonReceived(final int n, final String s) {
    }

    @Override
    public final void onResourceReceived(final ActionItem resource) {
        // A resource that arrives after the activity has begun finishing is ignored.
        if (this.activity.isFinishing()) {
            return;
        }
        // Resources whose referrer URL yields code 8 are dropped; any other code is posted along
        // with the resource through AppContext.post.
        final int typeCode = q_2.d(resource.referrerUrl);
        if (typeCode == 8) {
            return;
        }
        AppContext.post(new ie_2(this, typeCode, 1, resource));
    }

    @Override
    public final void onRequestCompleted(final int n) {
    }

    @Override
    public final void onImagesFetched() {
    }

    @Override
    public final void onDismiss() {
        // Dismissal empties the sheet's data, so nothing from the closed sheet stays set on it.
        this.activity.bottomSheetView.setData(null, false);
    }
}
