/*
 * Runnable that calls the static method Qk.d with no arguments each time it runs.
 */
package app.callbacks;

import com.inmobi.media.Qk;

public final class QkTrigger implements Runnable {
    @Override
    public final void run() {
        Qk.d();
    }
}
