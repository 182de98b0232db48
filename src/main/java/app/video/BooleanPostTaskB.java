/*
 * Result callback for a remote seek that moves the Boolean result onto the owner's handler,
 * wrapped with the source callback in an aj_2 task with argument 1.
 */
package app.video;

import cast.ResultCallback2;
import com.ironsource.aj_2;

public final class BooleanPostTaskB implements ResultCallback2 {
    public final CastRemoteVideoPlayer owner;
    public final SeekResultCallback source;

    public /* synthetic */ BooleanPostTaskB(CastRemoteVideoPlayer owner, SeekResultCallback source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onResult(Object result) {
        Boolean value = (Boolean) result;
        owner.handler.post(new aj_2(1, value, source));
    }
}
