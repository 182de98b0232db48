/*
 * Runnable that calls the static method B5.L with no arguments each time it runs.
 */
package app.callbacks;

import com.inmobi.media.B5;

public final class PlayerStopTrigger implements Runnable {
    @Override
    public final void run() {
        B5.L();
    }
}
