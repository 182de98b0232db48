/*
 * Takes the result of one QueryInfo generation and records it in the shared SignalResult of its
 * SignalRequest, an error text on failure or the query string under signalKey on success. Both
 * paths then leave the request's pending group, and the group's completion task runs when the
 * count reaches zero. signalKey and holder must be set before generation starts.
 */
package obvinia;

import app.signals.BaseSignalCollector;
import app.signals.SignalRequest;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;
import com.unity3d.scar.adapter.common.a_2;

public final class SignalCallback extends QueryInfoGenerationCallback {
    public String signalKey;
    public SignalRequest holder;

    @Override
    public final void onFailure(String error) {
        SignalRequest request = this.holder;
        // Only the error text is kept, and no signal entry is added for this key.
        request.result.error = error;
        a_2 group = request.group;
        // Locking the shared group makes the decrement and the zero check a single step when
        // callbacks for several signals arrive on different threads.
        synchronized (group) {
            // Leave the pending group; once nothing is pending, run its completion task.
            if (--group.a <= 0) {
                BaseSignalCollector.CompletionRunnable onDone = group.b;
                if (onDone != null) {
                    // The completion task runs while the group lock is still held.
                    onDone.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo info) {
        SignalRequest request = this.holder;
        String key = this.signalKey;
        String signal = info.getQuery();
        // Several callbacks write into the same signals map, one key per ad type.
        request.result.signals.put(key, signal);
        a_2 group = request.group;
        synchronized (group) {
            // Leave the pending group; once nothing is pending, run its completion task.
            if (--group.a <= 0) {
                BaseSignalCollector.CompletionRunnable onDone = group.b;
                if (onDone != null) {
                    onDone.run();
                }
            }
        }
    }
}
