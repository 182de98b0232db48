package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import app.diagnostics.DiagnosticLog;
import app.download.view.DownloadTaskView;
import app.module.Logger;
import app.reporting.EventReporter;
import app.reporting.ReportingEvent;
import app.reporting.ReportingListener;

import com.adjust.sdk.f0_2;
import com.adjust.sdk.g0_2;
import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import java.util.ArrayList;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Note the argument order: target comes before payload.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        DetachSafeRunner detachSafeRunner;
        int i = this.kind;
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                String str = (String) obj2;
                DetachSafeRunner detachSafeRunner2 = (DetachSafeRunner) obj;
                // Decoding runs on the calling thread. The result is always handed back on the
                // main looper, and null (missing or undecodable file) takes the failure path.
                Bitmap decodeFile = BitmapFactory.decodeFile(str);
                if (decodeFile != null) {
                    new Handler(Looper.getMainLooper()).post(new f0_2(1, detachSafeRunner2, decodeFile));
                    return;
                }
                detachSafeRunner = detachSafeRunner2;
                new Handler(Looper.getMainLooper()).post(new g0_2(detachSafeRunner, 2));
                return;
            case 1:
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) obj2;
                DownloadedTaskData downloadedTaskData = (DownloadedTaskData) obj;
                Logger logger = DownloadedListPresenter.LOG;
                DownloadTaskView downloadTaskView = (DownloadTaskView) downloadedListPresenter.view;
                // Skips playback when the view is detached or has no context.
                if (downloadTaskView != null && downloadTaskView.getContext() != null) {
                    downloadTaskView.onTaskPlay(downloadedTaskData);
                    return;
                }
                return;
            default:
                EventReporter eventReporter = (EventReporter) obj2;
                ReportingEvent reportingEvent = (ReportingEvent) obj;
                ArrayList arrayList = eventReporter.events;
                // Size is re-read every pass, and a listener that throws is logged without
                // stopping the rest.
                for (int i2 = 0; i2 < arrayList.size(); i2++) {
                    try {
                        if (i2 < arrayList.size()) {
                            ReportingListener reportingListener = (ReportingListener) arrayList.get(i2);
                            if (reportingListener != null) {
                                reportingListener.onEvent(reportingEvent);
                            }
                        }
                    } catch (Exception e) {
                        DiagnosticLog.error("exception - " + EventReporter.class.getSimpleName(), e.toString());
                    }
                }
                return;
        }
    }
}
