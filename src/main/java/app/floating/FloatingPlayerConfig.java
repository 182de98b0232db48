/*
 * Holds mutable settings for a floating player: sleep timer fields, flags, an anchor position, a
 * target activity class and an extras bundle.
 */
package app.floating;

import android.app.Activity;
import android.os.Bundle;

public final class FloatingPlayerConfig {
    public boolean sleepTimerEnabled;

    public int sleepTimerDuration;

    public int flags;

    public int anchorX;

    public int anchorY;

    public long sleepTimerTriggerAt;

    public Class<? extends Activity> targetActivity;

    public Bundle extras;

}
