package app.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback on the main thread until it reports done, at most times attempts, interval ms
 * apart. The clipboard check uses it because the clipboard can be read only once the window has
 * focus.
 */
public final class RepeatTask implements Runnable {

    public interface Callback {
        /** True when done; false to be tried again. */
        boolean run();
    }

    /** Hears that the checks ran out of time before one reported done. */
    public interface TimeoutCallback {
        void onTimeout();
    }

    public final Callback callback;
    public final int times;
    public final long interval;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int attempts;

    public RepeatTask(Callback callback, int times, long interval) {
        this.callback = callback;
        this.times = times;
        this.interval = interval;
    }

    public void start() {
        handler.post(this);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        attempts++;
        if (!callback.run() && attempts < times) {
            handler.postDelayed(this, interval);
        }
    }
}
