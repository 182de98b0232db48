/*
 * Base frame layout for countdown views; each subclass renders progress against max in
 * updateProgress.
 */
package app.countdown;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class CountDownView2 extends FrameLayout {
    public abstract void updateProgress(int progress, int max);

    public CountDownView2(Context context) {
        super(context);
    }
}
