/*
 * Runs the app's startup sequence on the thread that executes it. The steps are debugger setup,
 * preference listeners, one-time widget init, callback wrapping, first-launch time, the
 * initializer, network registration and services, then the coroutine engine job. All steps share
 * one try block, so the first failure skips every later step and is passed to a_2.i.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.engine.cache.AppScope;
import app.engine.cache.KotlinEngineInitJob;
import app.player.CallbackDispatcher;

import g40.ExecutorHolder;
import g40.TaskExecutor;

import java.util.Objects;

import k30.PrefsHelper;

import my.a_2;

import r60.d_2;

public final class InitRunnable implements Runnable {
    public final InitTask initTask;
    public final Context context;

    public InitRunnable(InitTask initTask, Context context) {
        this.initTask = initTask;
        this.context = context;
    }

    @Override
    public final void run() {
        InitTask initTask = this.initTask;
        Context context = this.context;

        try {
            Debugger.setup(context);

            DefaultComparator eventTrigger = initTask.eventTrigger;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.registerOnSharedPreferenceChangeListener(eventTrigger.prefChangeListener);
            String[] versionKeys = PrefKeys.keys;
            // Calls the handler once per known key so it acts on the values already stored, not
            // only on later changes.
            for (String key : versionKeys) {
                eventTrigger.onKeyChanged(prefs, key);
            }

            VideoWidgetController widgetStore = initTask.widgetController;
            // compareAndSet ensures the widget init task is submitted at most once per controller,
            // even if this runnable runs again.
            if (widgetStore.started.compareAndSet(false, true)) {
                ExecutorHolder executorHolder = ExecutorProvider.get();
                WidgetInitTask widgetInitTask = new WidgetInitTask(widgetStore, context);
                TaskExecutor taskExecutor = (TaskExecutor) executorHolder;
                // A failure to submit, such as a rejected execution, is swallowed so startup
                // continues.
                try {
                    taskExecutor.executor.execute(widgetInitTask);
                } catch (Throwable ignored) {
                }
            }

            NameComparator callbackStore = initTask.nameComparator;
            NameComparator.Callback prevCb = callbackStore.c;
            // Throws NullPointerException when no callback is set, which aborts the remaining
            // steps through the outer catch.
            Objects.requireNonNull(prevCb);
            callbackStore.register(new CallbackDispatcher(prevCb, 3));

            // Zero means unknown: the stored value is read, and on first launch the current time
            // is saved, so later runs reuse the same timestamp.
            if (0 == initTask.firstLaunchMs) {
                SharedPreferences store = PreferencesProvider.get(context);
                long firstLaunchMs = PrefsHelper.b(store, "first_app_launch_ms", 0L);
                if (firstLaunchMs == 0) {
                    firstLaunchMs = System.currentTimeMillis();
                    PrefsHelper.e(store, "first_app_launch_ms", firstLaunchMs);
                }

                initTask.firstLaunchMs = firstLaunchMs;
            }

            initTask.initializer.initialize(context);

            // Core networks are registered before the asynchronous initialization that uses the
            // registry.
            NetworkRegistry.registerCoreNetworks();

            NetworkRegistry.initializeNetworksAsync(context, null);

            initTask.startServices();

            initTask.nameComparator.init();

            d_2 scope = AppScope.scope;
            a_2.c("BidMachine", "Init Kt");

            m60.g_2.c(AppScope.scope, null, null, new KotlinEngineInitJob(2, null), 3);
        } catch (Throwable exc) {
            a_2.i(exc);
        }
    }
}
