/*
 * Turns a boolean result into callbacks: a true result confirms the result handler before
 * notifying the ad callback, and every result then ends with onFinished.
 */
package app.ads.convert

import adcallback.AdCallback
import adcore.ResultListener
import adtracking.ResultHandler

class AdClickListener(
    @JvmField val adCallback: AdCallback,
    @JvmField val resultHandler: ResultHandler
) : ResultListener<Boolean> {
    override fun onResult(clicked: Boolean) {
        if (clicked) {
            resultHandler.onConfirmed()
            adCallback.onAdClicked()
        }
        resultHandler.onFinished()
    }
}
