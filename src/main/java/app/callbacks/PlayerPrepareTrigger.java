/*
 * Runnable that calls the static method B5.P with no arguments each time it runs.
 */
package app.callbacks;

import com.inmobi.media.B5;

public final class PlayerPrepareTrigger implements Runnable {
    @Override
    public final void run() {
        B5.P();
    }
}
