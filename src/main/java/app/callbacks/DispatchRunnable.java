/*
 * Runnable that dispatches on kind to one of three actions on its target. Kind 0 calls Ca.a and
 * kind 1 calls ViewControllerVast.a. Any other kind executes the target as a Worker.Job. A target
 * of the wrong type for its kind throws ClassCastException when run.
 */
package app.callbacks;

import app.work.Worker;

import com.inmobi.media.Ca;

import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Ca.a((Ca) target);
                return;
            case 1:
                ViewControllerVast.a((ViewControllerVast) target);
                return;
            default:
                ((Worker.Job) target).execute();
                return;
        }
    }
}
