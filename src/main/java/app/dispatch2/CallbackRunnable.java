/*
 * Waits on a background thread for a cast load latch and, if it is not counted down within 15
 * seconds, posts a follow-up task built from the controller and callback. run unpacks the slots by
 * cast, so they must be passed as controller, latch, callback.
 */
package app.dispatch2;



import cast.control.CastController;
import com.applovin.impl.qa_2;

import app.module.AppContext;
import app.video.LocalVideoCastCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The three slots are typed by kind: the cast controller, its latch and the callback of a local
 * video cast, whose load this waits for.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        switch (this.kind) {
            // Any kind value reaches this branch, since the switch has no other case.
            default:
                CastController controller = (CastController) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                LocalVideoCastCallback callback = (LocalVideoCastCallback) this.third;
                controller.getClass();
                try {
                    // await returns false only on timeout; a countdown within 15000 ms ends the
                    // task with nothing posted.
                    if (!latch.await(15000L, TimeUnit.MILLISECONDS)) {
                        i = 5;
                        AppContext.post(new qa_2(i, controller, callback));
                        return;
                    }
                    return;
                } catch (InterruptedException e) {
                    CastController.log.error(null, e);
                    return;
                }
        }
    }
}
