/*
 * Tracks whether the accelerate feature is active and how many seconds of a free trial remain,
 * posting an AccelerateStatusEvent on the EventBus after each change. startFreeTrial turns it on
 * and starts a FreeTrialTimer that reports each second through TickTask and calls endTrial when it
 * runs out. refreshTrial turns the feature on when the flag is off or the license is pro.
 * License-change events turn it on for pro and off otherwise. freeTrialState, remainingSeconds and
 * timer are shared by all of these paths.
 */
package app.accelerate;

import android.os.CountDownTimer;

import app.controller.ProviderEventRegistry;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.module.AppContext;

import app.config.RemoteConfig;

import license.refresh.LicenseManager;

import org.greenrobot.eventbus.ThreadMode;

public final class AccelerateTrialManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AccelerateTrialManager instance;
    public final AccelerateState freeTrialState = new AccelerateState();
    /**
     * Whole seconds left in the trial, e.g. 60 right after a start with the default 60000 ms
     * limit; endTrial, refreshTrial's pro or flag-off path and license changes set it to 0.
     */
    public int remainingSeconds;
    /**
     * Null until startFreeTrial first runs and after endTrial or a cancel; startFreeTrial reuses
     * an existing instance instead of building a new one.
     */
    public FreeTrialTimer timer;

    public AccelerateTrialManager() {
        // Registering in the constructor means the singleton receives LicenseStatusChangedEvent
        // from its first creation onward.
        EventBus.getDefault().register(this);
        // Starts active only when the accelerate flag is on and the license is pro.
        freeTrialState.setActive(ProviderEventRegistry.isAccelerateEnabled() && LicenseManager.getInstance().isPro());
    }

    public static AccelerateTrialManager getInstance() {
        if (instance == null) {
            synchronized (AccelerateTrialManager.class) {
                if (instance == null) {
                    instance = new AccelerateTrialManager();
                }
            }
        }
        return instance;
    }

    public final void refreshTrial() {
        // Flag on and not pro: an active state with no timer behind it is switched off; while a
        // timer exists the trial is left alone.
        if (ProviderEventRegistry.isAccelerateEnabled() && !LicenseManager.getInstance().isPro()) {
            if (timer == null && freeTrialState.isActive()) {
                freeTrialState.setActive(false);
                EventBus.getDefault().post(new AccelerateStatusEvent());
            }
        } else {
            // Flag off or pro license: any countdown is cancelled and the feature stays on without
            // a time limit.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            remainingSeconds = 0;
            freeTrialState.setActive(true);
            EventBus.getDefault().post(new AccelerateStatusEvent());
        }
    }

    public final void startFreeTrial() {
        if (timer == null) {
            // The timer's length is fixed here from the config (default 60000 ms), so a later
            // start on the same timer keeps this length even if the config value changes.
            timer = new FreeTrialTimer(RemoteConfig.getInstance().getLong(60000L, "vd", "AccelerateFreeTryDurationLimit"));
        }
        freeTrialState.setActive(true);
        // Example: a 90000 ms limit gives 90; the division truncates, so 90500 also gives 90.
        remainingSeconds = (int) (RemoteConfig.getInstance().getLong(60000L, "vd", "AccelerateFreeTryDurationLimit") / 1000);
        EventBus.getDefault().post(new AccelerateStatusEvent());
        // Starting after the post means listeners first see the full count, then per-second
        // updates from TickTask.
        timer.start();
    }

    /**
     * The trial's time is up: the timer and remaining seconds are cleared before the events are
     * posted, so anything reacting to them reads the ended state.
     */
    public final void endTrial() {
        timer = null;
        remainingSeconds = 0;
        freeTrialState.setActive(false);
        EventBus.getDefault().post(new AccelerateStatusEvent());
        EventBus.getDefault().post(new AccelerateEndEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseManager.LicenseStatusChangedEvent licenseStatusChangedEvent) {
        boolean isPro = LicenseManager.getInstance().isPro();
        if (isPro) {
            remainingSeconds = 0;
            freeTrialState.setActive(true);
            FreeTrialTimer freeTrialTimer = timer;
            if (freeTrialTimer != null) {
                freeTrialTimer.cancel();
                timer = null;
            }
        } else {
            remainingSeconds = 0;
            freeTrialState.setActive(false);
        }
        EventBus.getDefault().post(new AccelerateStatusEvent());
    }

    public final class FreeTrialTimer extends CountDownTimer {
        public final AccelerateTrialManager manager = AccelerateTrialManager.this;

        public FreeTrialTimer(long millisInFuture) {
            // Ticks every 1000 ms over the given total.
            super(millisInFuture, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // The tick's work is handed to AppContext.runOnMainThread as a type-0 TickTask
            // carrying the remaining millis.
            AppContext.runOnMainThread(new TickTask(this, millisUntilFinished, 0));
        }

        @Override
        public final void onFinish() {
            // endTrial is handed to AppContext.runOnMainThread in the same way.
            AppContext.runOnMainThread(manager::endTrial);
        }
    }
}
