package app.dispatch;

import app.media3.DetectorListener;
import app.media3.MediaDetector;

/**
 * Runs on the main thread what the page script asks of the clipboard, chosen by kind. 3: copies
 * the text through the detector's host.
 */
public final class ClipboardRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;

    public ClipboardRunnable(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        DetectorListener listener = ((MediaDetector.MediaJs) target).detector.listener;
        if (listener != null) {
            listener.copyToClipboard(text);
        }
    }
}
