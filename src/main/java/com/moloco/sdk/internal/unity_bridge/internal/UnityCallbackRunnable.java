/*
 * Runs one of several actions chosen by caseIndex, with target and payload held as Object and cast
 * per case. Case 0 reports the ad's unit id to a show callback's onAdClicked. Case 1 passes a
 * string to UnclosedAdDetector.a. Case 3 gives downloaded task data to the presenter's view. Every
 * other index, 2 included, forwards the string to the holder's MessageSink. A mismatch between the
 * index and the argument types fails with ClassCastException only when run() executes.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;
import com.vungle.ads.internal.session.UnclosedAdDetector;

import app.download.view.CompletedTaskView;

import app.mvp.BasePresenter;

import r5.MessageSink;

import v4.AppConstants;

/**
 * The shared runnable of the photo viewer and of ad SDK callbacks (Moloco's Unity bridge click,
 * Vungle's unclosed-ad check, an SDK message sink; stand-ins in stubs/). The BidMachine GAM
 * adapter's load-failure case is left out with that adapter (GamWaterfallLoader.kt).
 */
public final class UnityCallbackRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    public final Object payload;
    public UnityCallbackRunnable(int caseIndex, Object obj, Object obj2) {
        this.caseIndex = caseIndex;
        this.target = obj;
        this.payload = obj2;
    }
    @Override
    public final void run() {
        int i = this.caseIndex;
        Object obj = this.payload;
        Object obj2 = this.target;
        // Index 2 has no case of its own, so, like any index other than 0, 1 and 3, it takes the
        // default branch.
        switch (i) {
            case 0:
                ((MolocoUnityShowCallback) obj2).onAdClicked(((MolocoAd) obj).getAdUnitId());
                return;
            case 1:
                UnclosedAdDetector.a((UnclosedAdDetector) obj2, (String) obj);
                return;
            case 3:
                // The presenter is typed as BasePresenter so that its view field can be read and
                // cast to CompletedTaskView.
                BasePresenter presenter = (DownloadTaskPhotoViewPresenter) obj2;
                DownloadedTaskData downloadedTaskData = (DownloadedTaskData) obj;
                CompletedTaskView mvpView = (CompletedTaskView) presenter.view;
                // When the presenter has no view, the data is dropped without error.
                if (mvpView != null) {
                    CompletedTaskView view = mvpView;
                    view.onCompletedItemInfo(downloadedTaskData);
                }
                return;
            default:
                // The sink is read from the holder at run time rather than at construction, so
                // whatever sink the holder has when run() executes receives the string.
                MessageSink.Holder holder2 = (MessageSink.Holder) obj2;
                String str = (String) obj;
                MessageSink messageSink = holder2.sink;
                String tag = AppConstants.TAG;
                messageSink.accept(str);
                return;
        }
    }
}
