/*
 * Turns a video file name into a search key, gathers matching subtitle files from external storage
 * and from a second directory found by SubtitleFileBrowser.findSdCardDirectory, sorts them by
 * name, and posts the list to the given FileBrowserUpdater through AppContext.runOnMainThread.
 * Failures during the search are posted through BackgroundTaskRunnable instead.
 */
package subtitle2;

import android.os.Environment;

import com.ironsource.vk_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.module.AppContext;
import app.player.ui.FileBrowserUpdater;

/**
 * Searches the storage for subtitle files that go with a video name and reports the sorted list
 * (kind 0; no other kind is used).
 */
public final class SubtitleSearchTask implements Runnable {

    /**
     * These three are typed Object and cast in run; the casts happen before the try, so a wrong
     * type throws outside the error reporting.
     */
    public final Object owner;      // SubtitleManager
    public final Object input;      // video file name
    public final Object callback;   // FileBrowserUpdater
    public final int kind;

    public SubtitleSearchTask(Object owner, Object input, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any kind other than 0 returns without doing anything.
        switch (this.kind) {
            case 0:
                SubtitleManager manager = (SubtitleManager) this.owner;
                String mediaFileName = (String) this.input;
                FileBrowserUpdater updater = (FileBrowserUpdater) this.callback;
                try {
                    ArrayList list = new ArrayList<>();
                    // lastDot > 0 keeps a name that begins with its only dot, such as ".srt",
                    // whole; "My_Film-01.mkv" reduces to "myfilm01".
                    int lastDot = mediaFileName.lastIndexOf('.');
                    // Base name without extension, reduced to lower-case letters and digits
                    String baseName = (lastDot > 0 ? mediaFileName.substring(0, lastDot) : mediaFileName)
                            .replaceAll("[^a-zA-Z0-9]", "")
                            .toLowerCase();
                    // A name with no letters or digits, such as "--.mp4", skips the search, and an
                    // empty list is still posted.
                    if (!baseName.isEmpty()) {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        if (externalStorageDirectory.exists()) {
                            // Both directories add into the same list, so results are sorted
                            // together afterwards.
                            SubtitleFileBrowser.searchFiles(externalStorageDirectory, baseName, list, 0);
                        }
                        File extraDir = SubtitleFileBrowser.findSdCardDirectory();
                        if (extraDir != null && extraDir.exists()) {
                            SubtitleFileBrowser.searchFiles(extraDir, baseName, list, 0);
                        }
                        Collections.sort(list, new FileEntryNameComparator());
                    }
                    // The list is posted even when nothing was found, so the updater always gets a
                    // reply on success.
                    AppContext.runOnMainThread(new vk_2(2, updater, list));
                } catch (Exception e) {
                    SubtitleManager.log.error("Failed to search subtitle files for video: " + mediaFileName, e);
                    // The exception itself is handed on with kind 0 so the updater side can report
                    // it.
                    AppContext.runOnMainThread(new BackgroundTaskRunnable(0, updater, e));
                }
                return;
            default:
        }
    }
}
