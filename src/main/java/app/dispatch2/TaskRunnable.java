/*
 * Runs one of four deferred actions picked by kind: delivering an i_2 message, calling g5_2.b,
 * showing an invalid-email toast, or telling a bookmarks view that its album is empty. The
 * two-argument i_2 constructor fixes kind 0 and keeps only the message.
 */
package app.dispatch2;

import android.widget.Toast;

import androidx.media3.exoplayer.d_2;
import androidx.media3.exoplayer.i_2;

import app.download.view.AlbumListView;
import app.module.EmailInputHandler;
import app.util.PlayerLog;

import com.applovin.impl.g5_2;
import com.drasavik.main.ui.presenter.BookmarksPresenter;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(d_2 player, i_2 message) {
        this.kind = 0;
        this.target = message;
    }

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public void run() {
        switch (kind) {
            case 0:
                i_2 message = (i_2) target;

                try {
                    // Waits until the message's lock is free.
                    synchronized (message) {
                    }

                    try {
                        // The finally block calls a(true) even when handleMessage throws.
                        message.a.handleMessage(message.c, message.d);
                    } finally {
                        message.a(true);
                    }
                    return;
                } catch (PlayerException e) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.",
                            e);
                    throw new RuntimeException(e);
                }
            case 1:
                g5_2.b((g5_2) target);
                return;
            case 2:
                // Uses the handler's stored context; a Toast needs a thread with a Looper,
                // normally the main thread.
                Toast.makeText(((EmailInputHandler) target).context, "Please input valid email", Toast.LENGTH_SHORT)
                        .show();
                return;
            default:
                ((AlbumListView) ((BookmarksPresenter) target).a).showAlbumEmpty();
        }
    }
}
