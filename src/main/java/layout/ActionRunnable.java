package layout;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/** Run on the main thread when the TV's browser blocked autoplay: the screen says how to play. */
public final class ActionRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final int kind;

    public ActionRunnable(CastWebVideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.showAutoPlayFailedDialog();
    }
}
