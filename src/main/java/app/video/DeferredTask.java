/*
 * Runnable whose action is chosen by taskType, with two untyped payload slots whose meaning
 * depends on that type.
 */
package app.video;

import app.player.DeferredStateCallback;

public final class DeferredTask implements Runnable {
    public final int taskType;
    public final Object first;
    public final Object second;

    public DeferredTask(int taskType, Object first, Object second) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Type 0 expects a Boolean and a DeferredStateCallback, as AdLoadedListener posts
                // them; the flag is logged and then forwarded to onSeekResult.
                final Boolean result = (Boolean) this.first;
                final DeferredStateCallback deferredStateCallback = (DeferredStateCallback) this.second;
                CastRemoteVideoPlayer.LOG.debug("resume:" + result);
                deferredStateCallback.onSeekResult(result);
                return;
            default:
                // The other type was a Compose internal (the app has no Compose); nothing posts it.
                return;
        }
    }
}
