package app.gesture;

import android.content.Context;
import android.view.GestureDetector;

/** Holds the gesture detector that the browser's WebView hands its touches to. */
public final class GestureHelper {
    public final GestureDetector detector_;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.detector_ = new GestureDetector(context, listener);
    }
}
