/*
 * Base activity that other screens extend. It wraps the base context for locale, and it registers
 * itself with ActivityTracker from onCreate until onDestroy. It applies edge-to-edge and content
 * insets, and it keeps the map of async tasks across configuration changes through the retained
 * non-configuration instance. Pause state is tracked so that queued PendingActions are posted on
 * resume, unless a recreate was requested. The permission launcher hands its result to
 * booleanConsumer, which has to be set before launching, or the result is dropped.
 */
package com.welvelix.common.activity

import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.i_2

import app.module.CustomAsyncTask
import app.module.Logger

import com.welvelix.common.ui.dialog.ProgressDialogFragment

import hp.ActivityTracker
import hp.FragmentDialogHelper

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.function.Consumer

import app.util2.LocaleProvider
import app.util2.ScreenUtils

/**
 * Base class for activities.
 */
public abstract class ThinkActivity : AppCompatActivity() {

    /**
     * The raw context given to attachBaseContext, before LocaleProvider wraps it.
     */
    @JvmField
    public var baseContext: Context? = null
    @JvmField
    public var booleanConsumer: Consumer<Boolean>? = null
    /**
     * Replaced by the retained map on restore, and pruned of tasks that are not running before it
     * is retained.
     */
    public var asyncTasks: HashMap<String?, CustomAsyncTask<*, *, *>>? = HashMap()
    @JvmField
    public var paused = false
    @JvmField
    public val pendingActions = ArrayList<PendingAction>()
    /**
     * When true, the next onResume recreates the activity instead of posting pending actions.
     * Nothing here resets it.
     */
    public var recreateRequested = false
    /** The listeners of this screen's progress dialogs by id, so that a recreated dialog gets its listener back. */
    @JvmField
    public val progressListeners = HashMap<String, ProgressDialogFragment.Listener>()
    /**
     * Built during construction from this activity's fragment manager.
     */
    public val fragmentDialogHelper = FragmentDialogHelper(supportFragmentManager, this, this)
    @JvmField
    public val requestLauncher: ActivityResultLauncher<String> = registerForActivityResult(RequestPermission()) {result ->
        if (booleanConsumer != null) {
            booleanConsumer?.accept(result)
        }
    }


    /**
     * Copies the base resources' configuration over the override and keeps only the override's
     * uiMode and orientation. For example, an override that carries its own font scale ends up
     * with the base font scale instead.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            val orientation = overrideConfiguration.orientation
            overrideConfiguration.setTo(getBaseContext().resources.configuration)
            overrideConfiguration.uiMode = uiMode
            overrideConfiguration.orientation = orientation
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        baseContext = newBase
        // The framework gets the locale-wrapped context, while the unwrapped one stays in
        // baseContext.
        super.attachBaseContext(LocaleProvider.wrap(newBase))
    }

    public fun showToast(message: String) {
        fragmentDialogHelper.showToast(message)
    }

    public fun removeFinishedTasks() {
        if (asyncTasks != null) {
            val cancelledTasks = ArrayList<String?>()
            for (key in asyncTasks!!.keys) {
                val task = asyncTasks!![key]
                // A PENDING or FINISHED task is dropped, but a key mapped to null is kept.
                if (task != null && task.status != AsyncTask.Status.RUNNING) {
                    cancelledTasks.add(key)
                }
            }
            // Keys are removed in a second loop because removing entries while iterating a HashMap
            // key set throws ConcurrentModificationException.
            for (c in cancelledTasks) {
                asyncTasks!!.remove(c)
            }
        }
    }

    public open val contentView2: View?
        get() = findViewById(android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the removal in onDestroy, so the tracker lists this activity only while it
        // is between onCreate and onDestroy.
        ActivityTracker.getInstance().activities.add(this)
        LocaleProvider.init(this)
        // Transparent status bar, scrimmed navigation bar; the system bar style implementation is
        // chosen by API level: 29 and above, 26 to 28, or older.
        enableEdgeToEdge()
    }

    override fun onDestroy() {
        ActivityTracker.getInstance().activities.remove(this)
        super.onDestroy()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val contentViewId = contentViewId
        // Insets are skipped when contentViewId is 0 or when android.R.id.content does not
        // resolve. The default is 13, so a subclass must return 0 to skip.
        if (contentViewId == 0) {
            return
        }
        val view = contentView2
        if (view == null) {
            LOG.d("getContentView() return null, class: " + javaClass.getSimpleName(), null)
            return
        }
        ScreenUtils.applyInsets(contentViewId, view)
    }

    @Suppress("DEPRECATION")
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Takes the task map handed back by onRetainCustomNonConfigurationInstance, so tasks
        // started before a configuration change stay tracked, then drops the ones that are no
        // longer running.
        val retainedState: RetainedState? =
            super.getLastCustomNonConfigurationInstance() as RetainedState?
        if (retainedState != null) {
            asyncTasks = retainedState.tasks
            removeFinishedTasks()
            for (key in asyncTasks!!.keys) {
                val task = asyncTasks!![key]
                if (task != null) {
                    WeakReference(this)
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // A recreate requested while the activity was in the background runs here. In that case
        // the pending actions are not posted this time.
        if (recreateRequested) {
            recreate()
        } else {
            for (action in pendingActions) {
                // Each action is posted through a new Handler on the current looper, so it runs
                // after onResume returns.
                Handler().post(i_2(3, this, action))
            }
        }
    }

    @Deprecated("")
    @Suppress("DEPRECATION")
    final override fun onRetainCustomNonConfigurationInstance(): Any? {
        // Returning null means the next instance finds no retained state and keeps its fresh empty
        // map.
        if (asyncTasks == null) {
            return null
        }
        removeFinishedTasks()
        val retainedState = RetainedState()
        retainedState.tasks = asyncTasks
        return retainedState
    }

    public open val contentViewId: Int
        get() = 13

    public fun showFragmentDialog(dialogFragment: DialogFragment, tag: String) {
        fragmentDialogHelper.showDialog(dialogFragment, tag)
    }

    final override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 and 27, setting an orientation on a non-opaque activity throws
        // IllegalStateException. There it is logged rather than rethrown, and other levels call
        // through directly.
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            super.setRequestedOrientation(requestedOrientation)
        } else {
            try {
                super.setRequestedOrientation(requestedOrientation)
            } catch (e: IllegalStateException) {
                LOG.error("Can not set orientation for non opaque activity in Android 8", e)
            }
        }
    }

    /**
     * Carries the task map from the old instance to the recreated one.
     */
    class RetainedState {
        var tasks: HashMap<String?, CustomAsyncTask<*, *, *>>? = null
    }

    /** An action kept while the screen is paused, run when it resumes; key names it (or is null). */
    class PendingAction {
        @JvmField
        var runnable: Runnable? = null
        @JvmField
        var key: String? = null
    }

    companion object {
        @JvmField
        public val LOG = Logger("ThinkActivity")
    }
}
