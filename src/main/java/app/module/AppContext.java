package app.module;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the application (set by AppContextHolder when the app attaches its context; callers read
 * it under the names below) and runs work on the main thread or in the background.
 */
public final class AppContext extends ContextWrapper {
    public static AppContextHolder context;
    public static AppContextHolder application;
    public static AppContextHolder holder;
    public static AppContextHolder instance;
    public static AppContextHolder sApplication;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppContext(Context base) {
        super(base);
    }

    /** Makes the application the one that every name above reads. */
    public static void init(AppContextHolder app) {
        context = app;
        application = app;
        holder = app;
        instance = app;
        sApplication = app;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Queues the runnable on the main thread. */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Runs the runnable at once on the main thread, else queues it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Hands a worker's result back: like post(), it queues on the main thread, where the copy
     * tasks' progress listeners (see CopyFilesRunnable) are called.
     */
    public static void runInBackground(Runnable runnable) {
        post(runnable);
    }

    /** Runs the runnable on the shared background executor. */
    public static void execute(Runnable runnable) {
        AppExecutors.sExecutor.execute(runnable);
    }

    /** Calls the listener on the main thread, if there is one. */
    public static void invokeListener(Runnable listener) {
        if (listener != null) {
            runOnUiThread(listener);
        }
    }
}
