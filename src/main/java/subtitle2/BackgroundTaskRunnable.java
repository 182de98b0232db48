/*
 * Carries a failed directory browse back to the UI: BrowseDirectoryTask posts it to the main
 * thread with kind 0, its FileBrowserUpdater as target and the caught exception as argument, and
 * run then calls onLoadFailed on that listener's browser.
 */
package subtitle2;


import app.player.ui.FileBrowserUpdater;

public final class BackgroundTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kind 0 reports a browse failure to the listener (the only kind used).
        switch (kind) {
            case 0: {
                FileBrowserUpdater listener = (FileBrowserUpdater) target;
                Exception e = (Exception) argument;
                e.getMessage();
                listener.browser.onLoadFailed();
                break;
            }
        }
    }
}
