/*
 * Main-thread half of a directory browse: BrowseDirectoryTask builds it from the listed entries
 * and the directory's absolute path, and run passes both to the callback for display.
 */
package subtitle2;

import app.player.ui.FileBrowserUpdater;

import java.util.ArrayList;

/**
 * Display browse result
 */
public final class BrowseResultTask implements Runnable {

    public final FileBrowserUpdater callback;
    public final ArrayList entries;
    public final String path;

    public BrowseResultTask(FileBrowserUpdater callback, ArrayList entries, String path) {
        this.callback = callback;
        this.entries = entries;
        this.path = path;
    }

    @Override
    public final void run() {
        callback.showPathAndList(path, entries);
    }
}
