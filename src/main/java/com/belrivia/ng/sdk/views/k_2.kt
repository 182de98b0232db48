/*
 * Runs one of several deferred actions, chosen by b, against the object c, so a single Runnable
 * class covers trial-timer expiry, the prices callback, notification scheduling and presenter
 * refresh.
 */
package com.belrivia.ng.sdk.views

import android.content.Context
import app.accelerate.AccelerateTrialManager
import app.accelerate.AccelerateEndEvent
import app.accelerate.AccelerateStatusEvent
import app.eventbus.EventBus
import billing.PricesQueryCallback
import app.notification.DailyNotificationConfig
import app.presenter.ViewPresenter
import java.util.HashMap

class k_2(o: Any, i: Int) : Runnable {
    val b: Int
    val c: Any

    init {
        c = o
        b = i
    }

    override fun run() {
        // Only 1, 2 and 4 have their own branches, so 0, 3 and every other value refresh a
        // ViewPresenter.
        when (b) {
            1 -> {
                val mAccelerateTrialManager = (c as AccelerateTrialManager.FreeTrialTimer).manager
                // Timer and remaining seconds are cleared and the trial marked inactive before
                // either event is posted, so subscribers see the ended state. The status event
                // goes out before the end event.
                mAccelerateTrialManager.timer = null
                mAccelerateTrialManager.remainingSeconds = 0
                mAccelerateTrialManager.freeTrialState.setActive(false)
                EventBus.getDefault().post(AccelerateStatusEvent())
                EventBus.getDefault().post(AccelerateEndEvent())
            }

            // The callback receives an empty map, not null.
            2 -> (c as PricesQueryCallback).onPricesFetched(HashMap<Any, Any>())
            4 -> DailyNotificationConfig.schedule(c as Context)
            else -> (c as ViewPresenter).refresh()
        }
    }
}
