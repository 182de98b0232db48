/*
 * Runs one deferred action chosen by kind against target, so the caller can post it as a Runnable:
 * kind 0 finishes the MAX start's waiting callbacks, 4 updates a download picker's history view,
 * and every other kind fills an info screen's advertising ID row.
 */
package app.ads.max;

import com.drasavik.common.ui.MiscInfoActivity;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.module.Logger;

import app.mvp.BasePresenter;

import app.download.view.HistoryView;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public DeferredTask(Object what, int which) {
        this.kind = which;
        this.target = what;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MaxAdsInitializer.flushPendingCallbacks((MaxAdsInitializer) target);
                break;
            }
            case 4: {
                BasePresenter presenter = (ImageAndVideoDownloadSelectPresenter) target;
                Logger logger = ImageAndVideoDownloadSelectPresenter.logger;
                HistoryView view = (HistoryView) presenter.view;
                // view may be null; then the picker is not told that the downloads started.
                if (view != null) {
                    view.showHistoryEmpty();
                }
                break;
            }
            // Any kind other than 0 or 4 lands here, so target must then be a MiscInfoActivity or
            // the cast throws.
            default: {
                MiscInfoActivity act = (MiscInfoActivity) target;
                act.advertisingIdItem.setComment(act.advertisingId);
                break;
            }
        }
    }
}
