/*
 * Runnable that calls the static method Kk.b with no arguments each time it runs.
 */
package app.callbacks;

import com.inmobi.media.Kk;

public final class KkTrigger implements Runnable {
    @Override
    public final void run() {
        Kk.b();
    }
}
