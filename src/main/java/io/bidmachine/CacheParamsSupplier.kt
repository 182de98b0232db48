/*
 * Builds a log message from the request action's value and the Base64Decoder-formatted cache
 * params, only when invoked.
 */
package io.bidmachine

import kotlin.jvm.internal.Lambda
import o50.d_2
import utils.Base64Decoder

internal class CacheParamsSupplier(
    val source: AdResponseCacheParamsCollector.Request,
    val params: d_2
) : Lambda<String>(0), () -> String {
    override fun invoke(): String {
        return this.source.action.actionValue + ". Collected cache params: " + Base64Decoder.format(this.params)
    }
}
