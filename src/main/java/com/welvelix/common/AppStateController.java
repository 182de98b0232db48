/*
 * Tracks whether the app process as a whole is in the foreground or the background, and passes
 * each change to registered listeners. The singleton registers itself as a process lifecycle
 * observer when it is built. init must then supply the Application and attach the activity and
 * dispatcher callbacks; until it has run, start and stop handling do nothing. A process start
 * posts a check 200 ms later, skipping starts that come too close together, while a process stop
 * posts a BackgroundEvent, notifies listeners at most once per second and then drops the activity
 * reference. dispatchActivityEvent walks the locker entries for one activity event, applying the
 * screenshot setting and showing the lock on resume.
 */
package com.welvelix.common;

import callbacks.ActivityCallbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import applock.AppLockState;
import applock.LockerEntry;

import java.util.ArrayList;

import events.ForegroundEvent;

import settings.AppSettings;

import appstate.ActivityStateCallback;
import appstate.AppStateListener;
import appstate.BackgroundEvent;
import appstate.Logger;

import dispatch.ListenerDispatcher;

import delayed.ForegroundCheckRunnable;

public class AppStateController implements DefaultLifecycleObserver {

    public static final Logger LOG = new Logger("AppStateController");

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built
     * controller to another thread.
     */
    public static volatile AppStateController instance;

    public final ArrayList<AppStateListener> listeners = new ArrayList<>();
    public final ArrayList<LockerEntry> lockers = new ArrayList<>();

    public Application application;
    public Activity currentActivity;

    public Class<?> lastActivityClass;
    public long lastStartTime;
    /**
     * Time of the last background notification; 0 means none has happened yet.
     */
    public long lastStopTime;
    public Handler delayHandler;

    /**
     * Registering here means onStart and onStop can arrive as soon as getInstance first runs, even
     * before init, which is why both paths check application.
     */
    private AppStateController() {
        ProcessLifecycleOwner.k_3.h.addObserver(this);
    }

    public static AppStateController getInstance() {
        if (instance == null) {
            synchronized (AppStateController.class) {
                if (instance == null) {
                    instance = new AppStateController();
                }
            }
        }
        return instance;
    }

    public final void init(Application app) {
        // A second call returns early, so the activity and dispatcher callbacks are registered at
        // most once.
        if (application != null) return;
        application = app;

        app.registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
        ListenerDispatcher.getInstance().listeners.add(new ActivityStateCallback(this));
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        scheduleForegroundCheck();
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        notifyBackground();
    }

    public final void scheduleForegroundCheck() {
        if (application == null) {
            LOG.info("No init. Do nothing.");
            return;
        }

        // Example: a start accepted at 10,000 ms and another at 10,150 ms gives a delta of 150, so
        // the second is dropped and lastStartTime stays 10,000; the window is measured from the
        // last accepted start.
        if (lastStartTime > 0) {
            long delta = SystemClock.elapsedRealtime() - lastStartTime;
            if (delta >= 0 && delta < 200) {
                return; // quá sát nhau, bỏ qua
            }
        }

        lastStartTime = SystemClock.elapsedRealtime();
        // A no-argument Handler is bound to the calling thread's Looper, so the check runs on the
        // thread that delivered onStart.
        delayHandler = new Handler();
        delayHandler.postDelayed(new ForegroundCheckRunnable(this, 3), 200L);
    }

    public final void notifyForeground() {
        LOG.info("App goes to foreground, current Activity: " + currentActivity);

        // The ForegroundEvent is posted before any listener is called.
        Tg.e_2.b().f(new ForegroundEvent(currentActivity));
        for (AppStateListener listener : listeners) {
            listener.onForeground(currentActivity);
        }
    }

    public final void notifyBackground() {
        LOG.info("App goes to background, current Activity: " + currentActivity);

        if (application == null) {
            LOG.info("Not inited. Do nothing.");
            return;
        }

        // Ignore a second background notification within one second of the previous one
        if (lastStopTime > 0) {
            long delta = SystemClock.elapsedRealtime() - lastStopTime;
            // Example: stops at 5,000 ms and 5,600 ms give a delta of 600, so the second is
            // ignored; a delta of exactly 0 is not ignored because the test is strict.
            if (delta > 0 && delta < 1000) {
                return;
            }
        }

        Tg.e_2.b().f(new BackgroundEvent());
        for (AppStateListener listener : listeners) {
            listener.onBackground(currentActivity);
        }

        // Stamped after the listeners have run, so the one-second window starts once notification
        // has finished.
        lastStopTime = SystemClock.elapsedRealtime();
        currentActivity = null; // Không giữ Activity khi background
    }

    /**
     * The codes handled are 1, 3 and 6, which the log lines label onCreate, onResume and
     * onDestroy; with no locker entries nothing happens, not even the screenshot setting.
     */
    public static void dispatchActivityEvent(AppStateController controller, Activity activity, int eventType) {
        ArrayList<LockerEntry> lockers = controller.lockers;
        if (lockers != null && lockers.size() > 0) {
            for (LockerEntry entry : lockers) {
                AppLockState lock = entry.lockState;
                if (eventType == 1 && activity != null) {
                    // allow_screenshot defaults to true, so the window flag is set only when the
                    // setting is explicitly false, once per locker entry.
                    boolean allowScreenshot = AppSettings.config.getBoolean(activity, "allow_screenshot", true);
                    if (!allowScreenshot) {
                        activity.getWindow().setFlags(8192, 8192);
                    }
                }

                String activityClass = activity.getClass().getName();
                // Checked before the event code, so a listed activity class is never locked on any
                // event.
                if (AppLockState.ignoredActivities.contains(activityClass)) {
                    AppLockState.log.info("In IGNORE_ACTIVITY_SET. Pass show locking");
                } else if (eventType == 3) {
                    AppLockState.log.info("(" + activity.getClass().getSimpleName() + ") onResume. Unlock: " + AppSettings.toDisplay(lock.context));
                    // is_unlocked defaults to false, so a missing setting shows the lock.
                    if (!AppSettings.config.getBoolean(activity, "is_unlocked", false)) {
                        AppLockState.log.info("Not unlocked. Show Locking, activity: " + activity.getClass().getSimpleName());
                        lock.showLock(2, activity);
                    }
                } else if (eventType == 1) {
                    AppLockState.log.info("(" + activity.getClass().getSimpleName() + ") onCreate. Unlock: " + AppSettings.toDisplay(lock.context));
                } else if (eventType == 6) {
                    AppLockState.log.info("(" + activity.getClass().getSimpleName() + ") onDestroy. Unlock: " + AppSettings.toDisplay(lock.context));
                }
            }
        }
    }
}
