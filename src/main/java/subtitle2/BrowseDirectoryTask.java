/*
 * Lists one directory off the main thread and hands the outcome back through the main thread, so
 * the FileBrowserUpdater is only touched there. Success posts a BrowseResultTask with the entries
 * from SubtitleFileBrowser.listDirectory and the directory's absolute path. Any exception is
 * logged and posted as a kind-0 BackgroundTaskRunnable, which reports the failure to the same
 * callback.
 */
package subtitle2;


import app.module.AppContext;
import app.player.ui.FileBrowserUpdater;

import java.io.File;
import java.util.ArrayList;

/**
 * Browse directory in background thread
 */
public final class BrowseDirectoryTask implements Runnable {

    public final SubtitleManager controller;
    public final File directory;
    public final FileBrowserUpdater callback;

    public BrowseDirectoryTask(SubtitleManager controller, File directory, FileBrowserUpdater callback) {
        this.controller = controller;
        this.directory = directory;
        this.callback = callback;
    }

    @Override
    public final void run() {
        File directory = this.directory;
        FileBrowserUpdater callback = this.callback;
        SubtitleManager controller = this.controller;
        try {
            // A null rootBrowser throws NullPointerException here, before any listing, and so
            // lands in the failure branch below.
            controller.rootBrowser.getClass();
            final ArrayList entries = SubtitleFileBrowser.listDirectory(directory);
            final String path = directory.getAbsolutePath();
            AppContext.runOnMainThread(new BrowseResultTask(callback, entries, path));
        } catch (Exception e) {
            SubtitleManager.log.error("Failed to browse directory: " + directory, e);
            AppContext.runOnMainThread(new BackgroundTaskRunnable(0, callback, e));
        }
    }
}
