/*
 * Holds one value and a kind code that picks how get builds a message: kind 0 names a
 * VisibilityScope, kind 2 runs a Callback, and any other kind reports value as a network name.
 */
package app.ads.convert

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.perf.config.RemoteConfigManager
import functions.Callback
import io.bidmachine.protobuf.sdk.VisibilityMetric
import messages.MessageSupplier

class ConfigFetchListener : OnSuccessListener<Boolean?>, MessageSupplier {
    @JvmField
    val kind: Int
    @JvmField
    val value: Any?

    constructor(callback: Callback) {
        this.value = callback
        this.kind = 2
    }

    constructor(value: Any?, kind: Int) {
        this.value = value
        this.kind = kind
    }

    override fun get(): Any? {
        return when (this.kind) {
            0 -> "Unsupported VisibilityScope - " + (this.value as VisibilityMetric.VisibilityScope).name
            2 -> (this.value as Callback).invoke() as String
            else -> "Network (" + (this.value as String) + ") adUnit register fail: format not provided"
        }
    }

    /**
     * Hands the fetch result to RemoteConfigManager.b with value as the manager argument; if value
     * is not a RemoteConfigManager, the cast throws.
     */
    override fun onSuccess(isConfigFetch: Boolean?) {
        RemoteConfigManager.b(this.value as RemoteConfigManager, isConfigFetch)
    }
}
