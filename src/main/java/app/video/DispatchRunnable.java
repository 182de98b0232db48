/*
 * Runs one of two jobs chosen by kind, and casts source and owner to types that depend on it. Kind
 * 0 takes a FullScreenCallback and a FragmentActivity. It hides the widget's controls and opens an
 * equalizer dialog stored on the widget. Any other kind runs a Runnable and reports the outcome to
 * the TaskResult held by a CrashReporter.
 */
package app.video;

import androidx.fragment.app.FragmentActivity;

import app.callback.DismissCallback;

import app.player.ui.EqualizerDialog;

import app.concurrent.TaskResult;

import app.task.CrashReporter;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object owner;

    public DispatchRunnable(int kind, Object source, Object owner) {
        this.kind = kind;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FullScreenCallback callback = (FullScreenCallback) this.source;
                FragmentActivity activity = (FragmentActivity) this.owner;
                FullScreenVideoWidgetController widget = callback.owner;
                widget.hideControllers(false);
                widget.equalizerDialog = new EqualizerDialog(activity);
                widget.equalizerDialog.setEqualizerDismissCallback(new DismissCallback(callback, 3));
                widget.equalizerDialog.show();
                return;
            }
            default: {
                Runnable task = (Runnable) this.source;
                TaskResult result = ((CrashReporter) this.owner).owner;
                try {
                    task.run();
                    // succeed is reached only when run returns normally. An Exception from the
                    // task goes to fail instead, and Errors are not caught here.
                    result.succeed(null);
                } catch (Exception e) {
                    result.fail(e);
                }
                return;
            }
        }
    }
}
