/*
 * Runs a single-target deferred action chosen by type: a banner click notification, a static
 * executor helper, one send attempt of an HTTP request, executing a Task, or dismissing a dialog
 * presenter. The HTTP case keeps its attempt state on the request itself, guarded by the request's
 * own lock. It puts failed requests back into the client's pending list, so repeated runs of this
 * runnable form the retry loop.
 */
package app.tasks;

import android.text.TextUtils;

import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import app.ads.listener.AdListener2;
import app.concurrent.Task;
import app.net.HttpClient;
import app.net.HttpRequest;
import app.presenter.DialogPresenter;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final Object target;

    public CallbackRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdBannerView adBannerView = (AdBannerView) obj;
                AdListener2 adListener2 = adBannerView.listener;
                if (adListener2 != null) {
                    adListener2.onAdClicked(adBannerView);
                    return;
                }
                return;
            case 1:
                VungleThreadPoolExecutor.d((VungleThreadPoolExecutor) obj);
                return;
            case 2:
                HttpRequest httpRequest = (HttpRequest) obj;
                // Attempts and delay are updated together under the request's monitor, so another
                // thread sees a consistent pair. Delay is twice the attempt count before this run;
                // for example, it is 0 when attempts was 0 and 4 when attempts was 2.
                synchronized (httpRequest) {
                    int attempts = httpRequest.attempts;
                    httpRequest.delay = attempts * 2;
                    httpRequest.attempts = attempts + 1;
                }
                // Only a null response counts as failure. Any non-null response, whatever its
                // content, ends the retries.
                if (HttpClient.execute(httpRequest.url, httpRequest.body, httpRequest.headers).response == null) {
                    int attemptCount;
                    synchronized (httpRequest) {
                        attemptCount = httpRequest.attempts;
                    }
                    // The count was incremented before sending, so a request is requeued while the
                    // new count is at most 5; if counting started at 0, that allows six sends in
                    // all. A request with an empty URL is never requeued.
                    if (attemptCount <= 5) {
                        if (!TextUtils.isEmpty(httpRequest.url)) {
                            HttpClient.pendingRequests.add(httpRequest);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                ((Task) obj).execute();
                return;
            default:
                ((DialogPresenter) obj).presenter.dismiss();
                return;
        }
    }
}
