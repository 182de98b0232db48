/*
 * Result callback for a remote duration query. It posts the Long result with the owner and the
 * source dispatcher onto the owner's handler as a DurationReporter.
 */
package app.video;

import app.player.CallbackDispatcher;
import cast.ResultCallback2;

public final class LongPostTask implements ResultCallback2 {
    public final CastRemoteVideoPlayer owner;
    public final CallbackDispatcher source;

    public /* synthetic */ LongPostTask(CastRemoteVideoPlayer owner, CallbackDispatcher source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onResult(Object result) {
        Long duration = (Long)result;
        owner.handler.post(new DurationReporter(owner, duration, source));
    }
}
