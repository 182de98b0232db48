/*
 * Receives the result of loading a URL on the cast device. It first releases the latch it shares
 * with the thread started in PlayLocalVideoCallback, then passes the result to
 * CastController.onLoadUrlResult.
 */
package cast.control;

import app.video.LocalVideoCastCallback;

import cast.ResultCallback2;

import java.util.concurrent.CountDownLatch;

public final class LoadUrlCallback implements ResultCallback2<Boolean> {
    public final CastController controller;
    public final CountDownLatch latch;
    public final LocalVideoCastCallback callback;

    public LoadUrlCallback(CastController controller, CountDownLatch latch, LocalVideoCastCallback callback) {
        this.controller = controller;
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public void onResult(Boolean result) {
        // Counted down before forwarding, so the latch is released at once, not after the 3000 ms
        // wait inside onLoadUrlResult.
        latch.countDown();
        controller.onLoadUrlResult(callback,result, "loadUrl");
    }

}
