/*
 * Tracks the foreground activity for the rest of the code: starting or resuming an activity stores
 * it in CurrentActivity as a weak reference, and resuming or pausing posts a detect or pause
 * callback to TaskRunner. Each hook catches every Throwable, so a failure here never reaches the
 * app's lifecycle dispatch.
 */
package io.bidmachine

import android.app.Activity
import android.app.Application
import android.os.Bundle
import common.TaskRunner
import utils.CurrentActivity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class ActivityTracker {

    internal class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            try {
                CurrentActivity.reference = WeakReference(activity)
            } catch (e: Throwable) { /* ignore */ }
        }

        override fun onActivityResumed(activity: Activity) {
            try {
                CurrentActivity.reference = WeakReference(activity)
                TaskRunner.post(DetectCallback(0))
            } catch (e: Throwable) { /* ignore */ }
        }

        override fun onActivityPaused(activity: Activity) {
            try {
                TaskRunner.post(PauseCallback(0))
            } catch (e: Throwable) { /* ignore */ }
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {

        @JvmField
        val registered = AtomicBoolean(false)

    }
}
