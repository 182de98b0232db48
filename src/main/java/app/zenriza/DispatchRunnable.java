/*
 * Carries one delivery to run later: run hands the cursor, the PlayRequest's extras and the
 * request code to the ResultDispatcher's callback, on whatever thread executes it.
 */
package app.zenriza;

import download.cursor.DownloadedTaskCursor;

import playback.PlayRequest;

public final class DispatchRunnable implements Runnable {
    public final ResultDispatcher dispatcher;
    public final DownloadedTaskCursor request;
    public final PlayRequest result;
    public final int requestCode;

    public DispatchRunnable(ResultDispatcher dispatcher, DownloadedTaskCursor request, PlayRequest result, int requestCode) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.result = result;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        this.dispatcher.listener.deliver(request, result.extras, requestCode);
    }
}
