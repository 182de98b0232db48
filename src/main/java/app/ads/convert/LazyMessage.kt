/*
 * Supplies a message on demand from a stored payload chosen by kind: 0 describes an unsupported
 * metric case, 1 runs a Callback for its text, and any other kind names a network whose ad unit
 * lacked a format.
 */
package app.ads.convert

import functions.Callback
import io.bidmachine.protobuf.sdk.MetricRequirement
import java.io.Serializable
import messages.MessageSupplier

class LazyMessage : MessageSupplier {
    @JvmField
    val kind: Int

    constructor(callback: Callback) {
        // The cast throws unless the callback is also Serializable.
        this.payload = callback as Serializable
        this.kind = 1
    }

    constructor(kind: Int, payload: Serializable) {
        this.kind = kind
        this.payload = payload
    }

    override fun get(): Any {
        return when (this.kind) {
            0 -> "Unsupported Metric - " + (payload as MetricRequirement).getMetricCase().name + ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric"
            1 -> (payload as Callback).invoke() as String
            else -> "Network (" + (payload as String) + ") adUnit register fail: format not provided"
        }
    }

    @JvmField
    val payload: Serializable
}
