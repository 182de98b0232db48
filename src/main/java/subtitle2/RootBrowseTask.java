/*
 * Lists the storage roots and reports back through AppContext.post. On success it posts a
 * BrowseResultTask with the list and an empty path; on failure it posts a BackgroundTaskRunnable
 * carrying the exception.
 */
package subtitle2;

import app.module.AppContext;
import app.player.ui.FileBrowserUpdater;

import java.util.ArrayList;

/**
 * Lists the storage roots for the subtitle file browser (kind 0, the only kind used): owner is the
 * SubtitleManager and payload the FileBrowserUpdater.
 */
public final class RootBrowseTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public RootBrowseTask(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SubtitleManager manager = (SubtitleManager) owner;
                FileBrowserUpdater updater = (FileBrowserUpdater) payload;
                // A null owner throws here, outside the try, so that failure is not reported to
                // the updater.
                manager.getClass();
                try {
                    // A null rootBrowser throws inside the try and is reported like any other
                    // listing failure.
                    manager.rootBrowser.getClass();
                    ArrayList rootDirs = SubtitleFileBrowser.listRoots();
                    AppContext.post(new BrowseResultTask(updater, rootDirs, ""));
                    return;
                } catch (Exception e) {
                    SubtitleManager.log.error("Failed to browse root directories", e);
                    AppContext.post(new BackgroundTaskRunnable(0, updater, e));
                    return;
                }
            }
            default:
        }
    }

}
