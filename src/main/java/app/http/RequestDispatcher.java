/*
 * Starts each request handler on its own daemon thread, names the thread with a running count, and
 * adds every handler to a list.
 */
package app.http;

import com.applovin.impl.a9_2;

import java.util.List;

public final class RequestDispatcher {
    public final List<httpd.RequestHandler> requests = a9_2.a();
    public long requestCount;

    public final void dispatch(httpd.RequestHandler handler) {
        // Incremented before naming, so the first thread is "#1".
        this.requestCount++;
        this.requests.add(handler);
        Thread thread = new Thread(handler);
        thread.setDaemon(true);
        thread.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        thread.start();
    }
}
