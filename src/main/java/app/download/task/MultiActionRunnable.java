/*
 * Dispatches on an int type code with two untyped arguments whose real types depend on the code.
 * Code 0 reads downloaded-list state for a set of task ids and posts a view update. Code 2 reports
 * the start of media detection to the log and an optional listener. Every other code, including 1,
 * runs the consent step: it signals network completion on a ConsentCallback, then loads and shows
 * the consent form if one is required.
 */
package app.download.task;

import android.app.Activity;

import app.consent.ConsentCallback;
import app.consent.ConsentFormRunListener;
import app.controller.AppSettings;
import app.download.DownloadedTaskController;
import app.download.view.DownloadTaskView;
import app.media3.DetectorListener;
import app.media3.MediaDetector;
import app.module.AppContext;
import app.module.Logger;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.ki_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class MultiActionRunnable implements Runnable {

    public final Object first;

    public final Object second;

    public final int type;

    public MultiActionRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                // Code 0 expects the list presenter first and a long array of selected task ids
                // second. The branch taken depends on how many ids there are.
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) first;
                long[] ids = (long[]) second;
                Logger logger = DownloadedListPresenter.LOG;
                // With no ids, a ki_2 built with code 1 is posted and no task is read.
                if (ids.length == 0) {
                    AppContext.post(new ki_2(downloadedListPresenter, 1));
                    return;
                }
                // With exactly one id, that task's row decides both flags. Example: a favourite
                // task with contentLength 2048 gives isFavorite true and hasContent true; a task
                // that is not found gives false for both.
                if (ids.length == 1) {
                    if (downloadedListPresenter.taskStore == null) {
                        // The task store is created on first use from the view's context, which
                        // needs a non-null view.
                        downloadedListPresenter.taskStore = DownloadedTaskController.getInstance(((DownloadTaskView) downloadedListPresenter.view).getContext());
                    }
                    DownloadedTaskController downloadedTaskController = downloadedListPresenter.taskStore;
                    DownloadedTaskData task = downloadedTaskController.database.getTask(ids[0]);
                    final boolean isFavorite = task != null && task.isFavorite;
                    final boolean hasContent = task != null && task.contentLength > 0;
                    AppContext.post(new NotifyDownloadedListChangedRunnable(downloadedListPresenter, ids, isFavorite, hasContent));
                    return;
                }
                // With two or more ids, nothing is looked up here; the ids are passed to e_2 as
                // they are.
                AppContext.post(new com.facebook.login.e_2(downloadedListPresenter, ids));
                return;
            case 2:
                // Code 2 expects a MediaJs first and the url being detected second.
                MediaDetector.MediaJs mediaJs = (MediaDetector.MediaJs) first;
                String url = (String) second;
                MediaDetector mediaDetector = mediaJs.detector;
                MediaDetector.logger.debug(mediaJs.logTag + " startDetect: " + url);
                // The url also goes into the detector's debug log, but only while debug mode is
                // enabled in app settings.
                if (AppSettings.isDebugEnabled(AppContext.context)) {
                    mediaDetector.debugLog.append("startDetect: url = ").append(url).append("\n");
                }
                DetectorListener detectorListener = mediaDetector.listener;
                // The listener is optional; when it is null, the log lines are the only effect.
                if (detectorListener != null) {
                    detectorListener.onStartDetect(url);
                }
                return;
            default:
                // The default case expects a ConsentCallback first and an Activity second. The
                // network-complete callback runs before the consent form is requested.
                final ConsentCallback consentCallback = (ConsentCallback) first;
                final Activity activity = (Activity) second;
                consentCallback.onNetworkRequestComplete();
                ConsentFormRunListener consentFormRunListener = new ConsentFormRunListener(activity, new com.adjust.sdk.i0_2(consentCallback, 3));
                // The listener wraps an i0_2 built from the same callback with code 3 and is
                // handed to loadAndShowConsentFormIfRequired with the same activity.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, consentFormRunListener);
                return;
        }
    }
}
