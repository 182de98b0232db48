/*
 * Delivers on the main thread whether saving the subtitle enabled state succeeded; run casts the
 * listener to SubtitleEnabledCallback, so any other listener type throws ClassCastException.
 */
package subtitle2;

/**
 * Runnable to invoke callback
 */
public final class CallbackRunnable implements Runnable {

    public final SubtitleEnabledListener callback;
    public final boolean success;

    public CallbackRunnable(SubtitleEnabledListener callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        final boolean success = this.success;
        ((SubtitleEnabledCallback) callback).onEnabledStateSaved(success);
    }
}
