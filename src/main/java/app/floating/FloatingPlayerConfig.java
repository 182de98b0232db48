package app.floating;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain settings holder. No field is validated or given a default beyond Java's.
 */
public final class FloatingPlayerConfig {
    public boolean enabled;

    public int layoutMode;

    public int flags;

    public int anchorX;

    public int anchorY;

    public long duration;

    public Class<? extends Activity> targetActivity;

    public Bundle extras;

}
