package com.welvelix.common.activity

import android.content.Context
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.activity.g0_2
import androidx.activity.h0_2
import androidx.activity.m_2
import androidx.activity.n_2
import androidx.activity.o_2
import androidx.activity.r_2
import androidx.activity.s_2
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.i_2
import androidx.fragment.app.p_2

import f.ResultCallback2

import g.RequestPermissionContract

import app.module.CustomAsyncTask
import app.module.Logger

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

    @JvmField
    public var baseContext: Context? = null
    public var booleanConsumer: Consumer<Boolean>? = null
    public var asyncTasks: HashMap<String?, CustomAsyncTask<*, *, *>>? = HashMap()
    public var paused = false
    public val pendingActions = ArrayList<PendingAction>()
    public var recreateRequested = false
    public val fragmentDialogHelper = FragmentDialogHelper(supportFragmentManager, this, this)
    public val requestLauncher: ResultCallback2<String> = registerForActivityResult(RequestPermissionContract()) {result ->
        if (booleanConsumer != null) {
            booleanConsumer?.accept(result)
        }
    }


    /**
     * Copies the base context's full configuration into the override, then restores only uiMode
     * and orientation from it. Any other field set on the override is replaced by the base value.
     * A null override goes straight to super.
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

    /**
     * The unwrapped context is stored before the locale wrapping is applied, so baseContext holds
     * the original.
     */
    override fun attachBaseContext(newBase: Context) {
        baseContext = newBase
        super.attachBaseContext(LocaleProvider.wrap(newBase))
    }

    public fun showToast(message: String) {
        fragmentDialogHelper.showToast(message)
    }

    /**
     * Drops every task whose status is not RUNNING, which means pending tasks as well as finished
     * ones. Keys are collected first because removing entries while iterating keys would throw
     * ConcurrentModificationException. Entries with null values are kept.
     */
    public fun removeFinishedTasks() {
        if (asyncTasks != null) {
            val cancelledTasks = ArrayList<String?>()
            for (key in asyncTasks!!.keys) {
                val task = asyncTasks!![key]
                if (task != null && task.status != AsyncTask.Status.RUNNING) {
                    cancelledTasks.add(key)
                }
            }
            for (c in cancelledTasks) {
                asyncTasks!!.remove(c)
            }
        }
    }

    public open val contentView2: View?
        get() = findViewById(android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracker gets this activity here and loses it in onDestroy. Both steps must stay
        // paired.
        ActivityTracker.getInstance().activities.add(this)
        LocaleProvider.init(this)
        val nightModeChecker = g0_2.g
        val lightStyle = h0_2(0, 0, nightModeChecker)
        val darkStyle = h0_2(m_2.a, m_2.b, nightModeChecker)
        val view: View = window.decorView
        val detectDarkMode = nightModeChecker.invoke(view.resources) as Boolean
        val detectDarkMode2 = nightModeChecker.invoke(view.resources) as Boolean

        // The system bar style implementation is chosen by API level: 29 and above, 26 to 28, or
        // older.
        val impl: s_2 = if (Build.VERSION.SDK_INT >= 29) {
            r_2()
        } else if (Build.VERSION.SDK_INT >= 26) {
            o_2()
        } else {
            n_2()
        }
        impl.a(lightStyle, darkStyle, window, view, detectDarkMode, detectDarkMode2)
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
        // A content view id of 0 skips inset handling entirely.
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

    /**
     * Tasks retained across a configuration change replace the current map. Finished tasks are
     * pruned before super restores the view state.
     */
    @Suppress("DEPRECATION")
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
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
        // A requested recreate takes precedence, and pending actions are not posted in that case.
        // Nothing is removed from pendingActions here.
        if (recreateRequested) {
            recreate()
        } else {
            // Each action is posted to the handler rather than run inline, so it runs after
            // onResume returns.
            for (action in pendingActions) {
                Handler().post(i_2(3, this, action))
            }
        }
    }

    @Deprecated("")
    @Suppress("DEPRECATION")
    final override fun onRetainCustomNonConfigurationInstance(): Any? {
        // With no map, nothing is retained. Otherwise, only tasks still RUNNING carry over to the
        // new instance.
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

    public fun showFragmentDialog(dialogFragment: p_2, tag: String) {
        fragmentDialogHelper.showFragmentDialog(dialogFragment, tag)
    }

    final override fun setRequestedOrientation(requestedOrientation: Int) {
        // On API 26 and 27 this call can throw IllegalStateException. There it is caught and
        // logged, while on every other version it propagates.
        if (android.os.Build.VERSION.SDK_INT != 26 && android.os.Build.VERSION.SDK_INT != 27) {
            super.setRequestedOrientation(requestedOrientation)
        } else {
            try {
                super.setRequestedOrientation(requestedOrientation)
            } catch (e: IllegalStateException) {
                LOG.e("Can not set orientation for non opaque activity in Android 8", e)
            }
        }
    }

    class RetainedState {
        var tasks: HashMap<String?, CustomAsyncTask<*, *, *>>? = null
    }

    class PendingAction

    companion object {
        @JvmField
        public val LOG = Logger("ThinkActivity")
    }
}
