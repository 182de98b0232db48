package app.download.task;

import app.download.view.DialogView;

import com.drasavik.main.ui.presenter.VideoUrlCallback;

/**
 * Kind 0: the played video's file was renamed, so the player shows the new name as its title
 * (dropped when no view is attached).
 */
public final class TaskWithReleaseRunnable implements Runnable {
    public final int kind;
    public final VideoUrlCallback callback;
    public final String name;

    public TaskWithReleaseRunnable(int kind, VideoUrlCallback callback, String name) {
        this.kind = kind;
        this.callback = callback;
        this.name = name;
    }

    @Override
    public final void run() {
        DialogView view = (DialogView) callback.presenter.view;
        if (view != null) {
            view.showDialogMessage(name);
        }
    }
}
