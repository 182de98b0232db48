package app.dispatch;

import com.google.android.material.button.MaterialButton;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import app.consent.ConsentCallback;
import app.display.MediaDisplay;

// Runs one of several posted view actions; kind selects the action.
public final class ViewActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public ViewActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Kind 4 and any unlisted value reach the default branch. A target that does not match its
        // kind throws ClassCastException.
        switch (kind) {
            case 0:
                PlayerSource l = (PlayerSource) target;
                // Once the source is released, the continue request is dropped.
                if (!l.released) {
                    l.callback.onContinueRequested(l);
                }
                break;
            case 1:
                ((MediaDisplay.Callback) target).onMediaDisplayCompleted();
                break;
            case 2:
                MaterialButton.a((MaterialButton) target);
                break;
            case 3:
                ConsentCallback local = (ConsentCallback) target;
                local.onNetworkRequestComplete();
                break;
            default:
                SubtitleTextView s = (SubtitleTextView) target;
                s.ensureInitialPosition();
        }
    }
}
