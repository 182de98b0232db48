package app.dispatch2;

import app.callback.StatusListener;
import model.ChangeType;

/**
 * Tells a licence listener, on the thread that runs it, how a licence group changed. kind 1 is the
 * only kind: a change with the paused product id, if any.
 */
public final class SkuChangeTask implements Runnable {
    public final StatusListener listener;
    public final String skuGroup;
    public final ChangeType changeType;
    public final String pausedSkuId;
    public final int kind;

    public SkuChangeTask(StatusListener listener, String skuGroup, ChangeType changeType, String pausedSkuId, int kind) {
        this.listener = listener;
        this.skuGroup = skuGroup;
        this.changeType = changeType;
        this.pausedSkuId = pausedSkuId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A refresh may be asked for without a listener; then nobody hears the outcome.
        if (listener != null) {
            listener.onItemChanged(skuGroup, changeType, pausedSkuId);
        }
    }
}
