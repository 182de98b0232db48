/*
 * Process-wide singleton that holds the application context. Its inner receiver reacts to the
 * device being unlocked by scheduling DelayedTask code 0 after 400 ms. getInstance uses
 * double-checked locking on the volatile field, so concurrent first calls build only one monitor.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.module.Logger;

import com.drasavik.application.MainApplication;

public final class UserPresentMonitor {
    @SuppressLint("StaticFieldLeak")
    public static volatile UserPresentMonitor instance;
    public static final Logger LOG = new Logger("UserPresentMonitor");

    /**
     * Taken from getApplicationContext; DelayedTask reads it for the preference lookup and the
     * background task.
     */
    public final Context appContext;

    public UserPresentMonitor(MainApplication application) {
        this.appContext = application.getApplicationContext();
    }

    public static UserPresentMonitor getInstance(MainApplication application) {
        if (instance == null) {
            synchronized (UserPresentMonitor.class) {
                if (instance == null) {
                    instance = new UserPresentMonitor(application);
                }
            }
        }
        return instance;
    }

    public final class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            LOG.info("==> onReceive, UserPresentReceiver");
            // A null intent, or any action other than ACTION_USER_PRESENT, is ignored.
            if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                // The Handler binds to the Looper of the thread running onReceive, and the task
                // runs on that thread 400 ms later.
                new Handler().postDelayed(new DelayedTask(UserPresentMonitor.this, 0), 400L);
            }
        }
    }
}
