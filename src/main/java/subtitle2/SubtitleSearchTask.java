package subtitle2;

import android.os.Environment;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;

import com.ironsource.vk_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.module.AppContext;
import app.player.ui.FileBrowserUpdater;
import checks.Checks;
import surface.NoOpAction;
import surface.SyncGroupFactory;
import transactions.TransactionFactory;

/**
 * Runs one of two jobs picked by kind. Kind 0 searches subtitle files for a video name and reports
 * the sorted list. Any other kind syncs a SurfaceView's root surface control around an action. The
 * fields are cast per kind, so owner, input and callback must match the kind given.
 */
public final class SubtitleSearchTask implements Runnable {

    public final Object owner;      // SubtitleManager (kind 0) or d_3
    public final Object input;      // video file name (kind 0) or SurfaceView
    public final Object callback;   // FileBrowserUpdater (kind 0) or MainThreadActionRunnable
    public final int kind;

    public SubtitleSearchTask(Object owner, Object input, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SubtitleManager manager = (SubtitleManager) this.owner;
                String mediaFileName = (String) this.input;
                FileBrowserUpdater updater = (FileBrowserUpdater) this.callback;
                try {
                    ArrayList list = new ArrayList<>();
                    // lastDot > 0 keeps a name like ".srt" whole. Example: "My.Movie-2020.mp4"
                    // gives base "mymovie2020".
                    int lastDot = mediaFileName.lastIndexOf('.');
                    // Base name without extension, reduced to lower-case letters and digits
                    String baseName = (lastDot > 0 ? mediaFileName.substring(0, lastDot) : mediaFileName)
                            .replaceAll("[^a-zA-Z0-9]", "")
                            .toLowerCase();
                    // A base with no letters or digits (e.g. "#!.mp4") skips the search, and the
                    // updater gets an empty list.
                    if (!baseName.isEmpty()) {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        if (externalStorageDirectory.exists()) {
                            SubtitleFileBrowser.searchFiles(externalStorageDirectory, baseName, list, 0);
                        }
                        File extraDir = SubtitleFileBrowser.findSdCardDirectory();
                        if (extraDir != null && extraDir.exists()) {
                            SubtitleFileBrowser.searchFiles(extraDir, baseName, list, 0);
                        }
                        // Sorting happens after both directories are scanned, so their matches
                        // form one ordered list.
                        Collections.sort(list, new FileEntryNameComparator());
                    }
                    AppContext.runOnMainThread(new vk_2(2, updater, list));
                } catch (Exception e) {
                    // Any exception, including a failed cast, is logged and the updater is
                    // notified on the main thread instead of getting a list.
                    SubtitleManager.log.error("Failed to search subtitle files for video: " + mediaFileName, e);
                    AppContext.runOnMainThread(new BackgroundTaskRunnable(0, updater, e));
                }
                return;
            default:
                io.bidmachine.media3.ui.d_2.d_3 syncHelper = (io.bidmachine.media3.ui.d_2.d_3) this.owner;
                SurfaceView surfaceView = (SurfaceView) this.input;
                MainThreadActionRunnable action = (MainThreadActionRunnable) this.callback;

                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                // When the view has no root surface control, the action is not run at all.
                if (rootSurfaceControl != null) {
                    // Register the root surface control, run the action, then apply a transaction to it
                    Checks.checkState((syncHelper.a = SyncGroupFactory.create()).add(rootSurfaceControl, new NoOpAction()));

                    action.run();

                    com.mbridge.msdk.config.dynamic.utils.image.d_2.a(rootSurfaceControl, TransactionFactory.create());
                    return;
                }
                return;
        }
    }
}
