/*
 * Spaces out repeated submit calls around lastRunTime and delayMs. A call within delayMs of the
 * last run is delayed on a private HandlerThread until the window ends; a call while running, or
 * while a delay is already queued, only sets pending. destroy stops that thread, after which
 * submit and executeNow just log and return.
 */
package app.module;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.TimerTask;
import java.util.function.Consumer;

public final class Debouncer<Param> {
    public static final Logger LOGGER = new Logger("BounceReducer");
    public final Consumer<Param> callback;
    public Handler handler;
    public HandlerThread handlerThread;
    /**
     * An elapsedRealtime reading; 0 means no run recorded, so submit executes at once.
     */
    public volatile long lastRunTime;
    public volatile boolean running;
    public volatile boolean pending;
    public final long delayMs = 1000;
    public final boolean shouldPostToMain = true;
    public final TimerTask delayedTask = new TimerTask() {
        @Override
        public final void run() {
            // Checked again when the timer fires, so a destroy that came during the wait skips the
            // run.
            if (Debouncer.this.handler == null) {
                Debouncer.LOGGER.info("Handler is null, skip execute next task");
            } else {
                Debouncer.this.executeNow();
            }
        }
    };

    public Debouncer(@NonNull Consumer<Param> consumer) {
        this.callback = consumer;
        // Priority 10 equals android.os.Process.THREAD_PRIORITY_BACKGROUND.
        HandlerThread handlerThread = new HandlerThread("BounceReducerHandler", 10);
        this.handlerThread = handlerThread;
        handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    public final void destroy() {
        if (this.handler == null) {
            LOGGER.info("Already destroyed, skip destroy call");
        } else {
            // Drops the queued delayed task before quitting; the handler is nulled only together
            // with a non-null thread.
            this.handler.removeCallbacksAndMessages(null);
            HandlerThread handlerThread = this.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                this.handlerThread = null;
                this.handler = null;
            }
        }
    }

    public final void executeNow() {
        if (this.handler == null) {
            LOGGER.info("Handler is null, skip execute");
            return;
        }
        // Set before the runnable is handed off; while it stays true, submit only marks pending.
        this.running = true;
        Runnable runnable = new androidx.fragment.app.h_2(this, 1);
        if (this.shouldPostToMain) {
            AppContext.post(runnable);
        } else {
            AppExecutors.BACKGROUND_EXECUTOR.execute(runnable);
        }
    }

    public final void submit() {
        if (this.handler == null) {
            LOGGER.info("Already destroyed, skip submit call");
            return;
        }
        if (this.running) {
            this.pending = true;
            LOGGER.info("Already running, set pending task");
            return;
        }
        if (this.lastRunTime > 0) {
            // Worked case: a last run 400 ms ago gives 1000 − 400 = 600, so the timer is posted
            // for 600 ms, or pending is set if it is already queued; 1500 ms ago gives −500 and
            // runs now.
            long remaining = this.delayMs - (SystemClock.elapsedRealtime() - this.lastRunTime);
            if (remaining > 0) {
                if (!this.handler.hasCallbacks(this.delayedTask)) {
                    this.handler.postDelayed(this.delayedTask, remaining);
                } else {
                    this.pending = true;
                }
                return;
            }
        }
        LOGGER.info("Execute now");
        executeNow();
    }
}
