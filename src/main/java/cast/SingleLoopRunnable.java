package cast;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/** Posted when the only file, or a file in single mode, has ended: it plays again. */
public final class SingleLoopRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final int kind;

    public SingleLoopRunnable(CastWebVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.replayCurrent();
    }
}
