/*
 * Runs one deferred action on target, chosen by an integer type code, and casts target to the
 * class that code expects, so a target of another class makes the cast throw ClassCastException.
 * Any code other than 0 to 4 falls through to the PlayerControls case.
 */
package app.listener

import android.content.Context
import androidx.activity.ComponentActivity
import background.ContextTask
import callbacks.Callback
import com.drasavik.main.ui.activity.MainActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.module.Logger
import app.webview.MraidWebView
import player.PlayerControls
import utils.CountDownListenerTimer
import ads.events.BaseVideoAdInternal
import ads.events.ExpirationListener

class RunnableTask(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val mainActivity: ComponentActivity = target as MainActivity
                mainActivity.onBackPressedDispatcher.c()
            }
            1 -> {
                val baseVideoAdInternal = target as BaseVideoAdInternal
                // The expiration timer is created and started only on the first run; later runs
                // keep the existing timer.
                if (baseVideoAdInternal.expirationTimer == null) {
                    baseVideoAdInternal.expirationTimer =
                        CountDownListenerTimer(600000L, ExpirationListener(baseVideoAdInternal))
                    baseVideoAdInternal.expirationTimer!!.start()
                    Logger.debug("BaseVideoAdInternal", "Start schedule expiration")
                }
                Logger.debug(
                    "BaseVideoAdInternal",
                    "Ad successfully loaded (" + (System.currentTimeMillis() - baseVideoAdInternal.startTime) + "ms)"
                )
                // Marks the ad as loaded and stops its fetch timer before the listener is called;
                // with no listener, only a warning is logged.
                baseVideoAdInternal.isLoaded = true
                baseVideoAdInternal.state = 200
                baseVideoAdInternal.stopFetcherTimer()
                if (baseVideoAdInternal.listener != null) {
                    baseVideoAdInternal.listener!!.h()
                } else {
                    Logger.warning("BaseVideoAdInternal", "Warning: empty listener", null)
                }
            }
            2 -> (target as Callback).invoke()
            3 -> {
                val context = target as Context
                // A new executor is built on each run; with core size 0, its single thread ends
                // once the queue is empty.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>())
                    .execute(ContextTask(context, 1))
            }
            4 -> (target as MraidWebView).updateScreenMetrics()
            else -> {
                val playerControls = target as PlayerControls
                // Refreshes only while the host still has an activity and the controls are ready.
                if (playerControls.host.activity != null && playerControls.ready) {
                    playerControls.refresh()
                }
            }
        }
    }
}
