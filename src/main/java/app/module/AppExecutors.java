package app.module;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's executors: one shared pool for background, IO and network work (callers know it under
 * several names), one serial executor for work that must run in order, and the main thread.
 */
public final class AppExecutors {
    private static final AtomicInteger threadCount = new AtomicInteger();

    public static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "app-pool-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    static {
        sExecutor.allowCoreThreadTimeOut(true);
    }

    public static final Executor executor = sExecutor;
    public static final Executor background = sExecutor;
    public static final Executor backgroundExecutor = sExecutor;
    public static final Executor BACKGROUND = sExecutor;
    public static final Executor BACKGROUND_EXECUTOR = sExecutor;
    public static final Executor defaultExecutor = sExecutor;
    public static final Executor DEFAULT_EXECUTOR = sExecutor;
    public static final Executor COMPUTATION = sExecutor;
    public static final Executor io = sExecutor;
    public static final Executor IO = sExecutor;
    public static final Executor ioExecutor = sExecutor;
    public static final Executor networkExecutor = sExecutor;
    public static final Executor workExecutor = sExecutor;
    public static final Executor jsExecutor = sExecutor;

    /** Runs its tasks one at a time, in the order they came. */
    public static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "app-serial");
        thread.setDaemon(true);
        return thread;
    });
    public static final Executor LOGGING = serialExecutor;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Queues its tasks on the main thread. */
    public static final Executor main = mainHandler::post;

    private AppExecutors() {
    }
}
