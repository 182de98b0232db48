/*
 * Result callback that moves a Long result onto the owner's handler, wrapped with the owner and
 * the source callback in a te task with argument 2.
 */
package app.video;

import com.applovin.impl.te;

import cast.ResultCallback2;

public final class LongPostTaskR implements ResultCallback2 {
    public final CastRemoteVideoPlayer owner;
    public final app.video.ResultCallback2<Long> source;

    public /* synthetic */ LongPostTaskR(CastRemoteVideoPlayer owner, app.video.ResultCallback2<Long> source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onResult(Object result) {
        Long duration = (Long)result;
        owner.handler.post(new te(owner, duration, source, 2));
    }
}
