/*
 * Result callback for a remote seek. It posts the Boolean result, with the owner and the source
 * callback, onto the owner's handler as a SeekFinishedTask.
 */
package app.video;

import cast.ResultCallback2;

public final class BooleanPostTaskA implements ResultCallback2 {
    public final CastRemoteVideoPlayer owner;
    public final SeekResultCallback source;

    public /* synthetic */ BooleanPostTaskA(CastRemoteVideoPlayer owner, SeekResultCallback source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onResult(Object result) {
        // A null result passes through as null, because it is cast and not unboxed.
        Boolean value = (Boolean)result;
        owner.handler.post(new SeekFinishedTask(owner,
                value, source));
    }
}
