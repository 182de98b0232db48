/*
 * Runnable that calls the static method A3.a with no arguments each time it runs.
 */
package app.callbacks;

import com.inmobi.media.A3;

public final class A3Trigger implements Runnable {
    @Override
    public final void run() {
        A3.a();
    }
}
