/*
 * Hands reporting and tracking events to the main thread. Each call posts a runnable carrying this
 * reporter and the event to a new main-looper Handler.
 */
package app.reporting;

import android.os.Handler;
import android.os.Looper;

import app.tracking.TrackingEvent;
import app.update.TaskRunnable;
import app.video.ActionRunnable;

import java.util.ArrayList;

public final class EventReporter {

    public final ArrayList events = new ArrayList();
    public final ArrayList listeners = new ArrayList();

    public final synchronized void reportEvent(ReportingEvent event) {
        // synchronized covers only the posting; the runnable runs later on the main thread,
        // outside this lock.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(2, this, event));
    }

    public final synchronized void notifyListener(TrackingEvent event) {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, event));
    }
}
