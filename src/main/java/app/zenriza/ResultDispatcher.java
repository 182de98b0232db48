/*
 * Holds one Callback that DispatchRunnable invokes with a cursor, extras and request code.
 */
package app.zenriza;

import android.os.Bundle;

import download.cursor.DownloadedTaskCursor;

public final class ResultDispatcher {
    public final Callback listener;

    public interface Callback {
        void deliver(DownloadedTaskCursor request, Bundle extras, int requestCode);
    }

    public ResultDispatcher(Callback callback) {
        this.listener = callback;
    }
}
