package app.tasks;

import app.module.Logger;
import app.player.ui.ExoVideoView;
import subtitle2.SyncOffsetCallback;

/**
 * type selects the action; target must be of the class that type casts to, or a ClassCastException
 * is thrown.
 */
public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 2:
                ((SyncOffsetCallback) obj).onOffsetLoaded(0.0f);
                return;
            default:
                ExoVideoView exoVideoView = (ExoVideoView) obj;
                Logger log = ExoVideoView.LOG;
                exoVideoView.showIfHidden();
                return;
        }
    }
}
