/*
 * Runs the given callback only while the dialog is not detached; once the dialog is detached,
 * runIfAttached returns without doing anything.
 */
package app.update;

import app.callback.RunnableCallback;

public final class DetachSafeRunner {
    public final RunnableCallback callback;
    public final UpdateDialog dialog;

    public DetachSafeRunner(UpdateDialog dialog, RunnableCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    public final void runIfAttached() {
        if (dialog.isDetached()) {
            return;
        }
        callback.run();
    }
}
