package androidx.fragment.app;

import android.os.SystemClock;

import app.module.Debouncer;

/**
 * One run of a Debouncer's callback (kind 1); after it, a submit that came in meanwhile is
 * submitted again, so it runs once the wait is over.
 */
public final class h_2 implements Runnable {
    public final Debouncer<?> debouncer;
    public final int kind;

    public h_2(Debouncer<?> debouncer, int kind) {
        this.debouncer = debouncer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            debouncer.callback.accept(null);
        } finally {
            debouncer.lastRunTime = SystemClock.elapsedRealtime();
            debouncer.running = false;
        }
        if (debouncer.pending) {
            debouncer.pending = false;
            debouncer.submit();
        }
    }
}
