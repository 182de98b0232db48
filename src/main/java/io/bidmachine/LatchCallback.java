/*
 * Wraps a CountDownLatch so it can serve as a NetworkRegistry initialization callback.
 */
package io.bidmachine;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements NetworkRegistry.InitCallback {

    public final CountDownLatch latch;

    public LatchCallback(CountDownLatch latch) {
        this.latch = latch;
    }

}
