package app.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: tells the foreground listeners when the app comes to the
 * foreground or goes to the background, and the activity listeners of each activity's lifecycle
 * steps.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public static final Logger LOGGER = new Logger("AppLifecycleTracker");
    private static volatile AppLifecycleTracker instance;

    public final List<AppForegroundListener> listeners = new CopyOnWriteArrayList<>();
    public final List<ActivityLifecycleListener> mActivityCallbacks = new CopyOnWriteArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Forces the foreground step when a started activity is not resumed within 200 ms. */
    public Runnable pendingTask;
    public Activity currentActivity;
    public boolean foreground;
    private int startedCount;
    private Application registered;

    public interface AppForegroundListener {
        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);
    }

    public interface ActivityLifecycleListener {
        void onActivityLifecycle(Activity activity, ActivityEvent event);
    }

    public enum ActivityEvent {
        onCreate, onStart, onResume, onPause, onStop, onDestroy
    }

    public static AppLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleTracker.class) {
                if (instance == null) {
                    instance = new AppLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Starts following the application's activities; later calls for the same application do
     * nothing. Another application (a new test in the same process) starts from a clean state, and
     * its own listeners are added after this call.
     */
    public synchronized void init(Application application) {
        if (registered == application) {
            return;
        }
        if (registered != null) {
            startedCount = 0;
            foreground = false;
            currentActivity = null;
            listeners.clear();
            mActivityCallbacks.clear();
        }
        registered = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void doOnGoForeground() {
        if (foreground) {
            return;
        }
        foreground = true;
        LOGGER.info("App goes foreground, activity: " + currentActivity);
        for (AppForegroundListener listener : listeners) {
            listener.onAppForeground(currentActivity);
        }
    }

    private void doOnGoBackground(Activity activity) {
        foreground = false;
        LOGGER.info("App goes background");
        for (AppForegroundListener listener : listeners) {
            listener.onAppBackground(activity);
        }
    }

    private void notifyActivity(Activity activity, ActivityEvent event) {
        for (ActivityLifecycleListener listener : mActivityCallbacks) {
            listener.onActivityLifecycle(activity, event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        notifyActivity(activity, ActivityEvent.onCreate);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (startedCount++ == 0 && !foreground && pendingTask == null) {
            pendingTask = new BackgroundTask(this, 0);
            handler.postDelayed(pendingTask, 200L);
        }
        notifyActivity(activity, ActivityEvent.onStart);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        doOnGoForeground();
        notifyActivity(activity, ActivityEvent.onResume);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyActivity(activity, ActivityEvent.onPause);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        notifyActivity(activity, ActivityEvent.onStop);
        if (startedCount > 0 && --startedCount == 0) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
            if (foreground) {
                doOnGoBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
        notifyActivity(activity, ActivityEvent.onDestroy);
    }
}
