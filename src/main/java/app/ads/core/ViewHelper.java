package app.ads.core;

import android.view.View;
import android.view.ViewGroup;

/** Helpers of views. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Takes the view out of its parent, if it has one, so that it can be added elsewhere. */
    public static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
