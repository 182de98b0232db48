/*
 * Runs one of two posted jobs, picked by type. For 0 it reports a response's Set-Cookie values to
 * the detector's listener. For any other type it wraps a runnable with a crash reporter in a
 * MultiTask and hands it to an executor.
 */
package app.media3;

import app.task.TaskExecutor;

import java.util.concurrent.Executor;

import okhttp3.Headers;
import okhttp3.Response;

import app.video.MultiTask;

public final class DispatchTask implements Runnable {

    public final Object owner;
    public final Object payload;
    public final Object value;
    public final int type;

    public DispatchTask(Object owner, Object payload, Object value, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                RequestCallback callback = (RequestCallback) owner;
                Headers headers = ((Response) payload).headers();
                String requestUrl = (String) value;
                MediaDetector detector = callback.jsInterface.detector;
                if (detector.listener != null) {
                    // Every Set-Cookie value is joined in list form, so headers a=1 and b=2 give
                    // "[a=1, b=2]", and none gives an empty string. value is whatever the poster
                    // passed, which from RequestCallback is the body text.
                    String cookie = !headers.values("set-cookie").isEmpty() ? headers.values("set-cookie").toString() : "";
                    detector.listener.onCookies(requestUrl, cookie);
                }
                return;
            }
            default: {
                Executor holder = (Executor) this.owner;
                Runnable task = (Runnable) payload;
                TaskExecutor.CrashReporter reporter = (TaskExecutor.CrashReporter) value;
                holder.execute(new MultiTask(2, task, reporter));
                return;
            }
        }
    }
}
