package com.ironsource;

import android.os.Bundle;
import android.os.SystemClock;

import app.download.DownloadedTaskController;
import app.download.db.DownloadedTaskDao;
import app.module.AppContext;
import app.video.LocalVideoCastCallback;
import app.zenriza.DispatchRunnable;
import app.zenriza.ResultDispatcher;
import cast.control.CastController;
import download.cursor.DownloadedTaskCursor;
import playback.PlayRequest;

/**
 * Background task whose kind picks the action and how its two arguments are cast.
 */
public final class fk_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public fk_2(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override
    public void run() {
        switch (a) {
            case 2: {
                // Reads the downloads a play request names (album, vault, unread only) and hands
                // the rows to the dispatcher on the main thread.
                ResultDispatcher dispatcher = (ResultDispatcher) b;
                PlayRequest request = (PlayRequest) c;
                Bundle extras = request.extras != null ? request.extras : new Bundle();
                DownloadedTaskDao.DownloadedTaskQuery query = new DownloadedTaskDao.DownloadedTaskQuery();
                query.albumId = extras.getLong("album_id", 0L);
                query.lockedState = extras.getBoolean("is_locked", false) ? 1 : 0;
                if (extras.getBoolean("only_unread", false)) {
                    query.openedState = 0;
                }
                DownloadedTaskCursor cursor = DownloadedTaskController.getInstance(AppContext.context).database.queryTasks(query);
                AppContext.post(new DispatchRunnable(dispatcher, cursor, request, request.currentIndex));
                return;
            }
            default:
                // The TV took the video's address: playback starts once it knows the video.
                ((CastController) b).waitForPlayback((LocalVideoCastCallback) c, SystemClock.elapsedRealtime());
        }
    }
}
