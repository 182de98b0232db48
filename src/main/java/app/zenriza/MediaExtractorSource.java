/*
 * Floating window view whose play wraps the dispatcher and the request in an fk_2, submits it to
 * AppExecutors.executor, and returns true at once, before any playback setup. The dispatcher's
 * callback turns a delivered cursor into a TaskCursorAdapter and calls setupPlayback with the
 * extras and request code.
 */
package app.zenriza;

import android.content.Context;
import android.os.Bundle;

import app.controller.TaskCursorAdapter;
import download.cursor.DownloadedTaskCursor;
import app.module.AppExecutors;
import app.player.ui.FloatingWindowView;

import com.ironsource.fk_2;

import database.Cursor2;

import playback.PlayRequest;

public final class MediaExtractorSource extends FloatingWindowView {
    public final ResultDispatcher requestDispatcher = new ResultDispatcher(new ResultDispatcher.Callback() {
        @Override
        public final void deliver(DownloadedTaskCursor request, Bundle bundle, int requestCode) {
            TaskCursorAdapter taskCursorAdapter = new TaskCursorAdapter();
            Cursor2 cursor2 = taskCursorAdapter.cursorWrapper;
            // A freshly built adapter may already hold a cursor; that one is closed before the
            // delivered cursor replaces it.
            if (cursor2 != null) {
                cursor2.close();
            }
            taskCursorAdapter.cursorWrapper = request;
            MediaExtractorSource.this.setupPlayback(taskCursorAdapter, bundle, requestCode);
        }
    });

    public MediaExtractorSource(Context context) {
        super(context);
    }

    @Override
    public final boolean play(PlayRequest result) {
        ResultDispatcher resultDispatcher = this.requestDispatcher;
        fk_2 runnable = new fk_2(2, resultDispatcher, result);
        AppExecutors.executor.execute(runnable);
        return true;
    }
}
