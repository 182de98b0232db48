/*
 * Does one of two jobs by type: 0 calls playNext on the cast activity, and any other value scans
 * two download directories for an SdCardManager. The scan gathers files from each existing
 * directory and keeps those that filterNotInDatabase returns. It then clears the manager's
 * scanning flag, saves any new files and queues a BackgroundScanRunnable.
 */
package app.cast2;

import app.context.ContextHolder;
import app.controller.DownloadPaths;
import app.module.AppContext;
import app.storage2.BackgroundScanRunnable;
import app.storage2.SdCardManager;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs the activity's next-video step (type 0) or scans the download folders for files to save
 */
public final class SdCardScanTask implements Runnable {
    public final int type;
    public final Object target;


    /**
     * target must be a CastWebVideoActivity for type 0 and an SdCardManager otherwise, or the cast
     * in run throws.
     */
    public SdCardScanTask(Object thiz, int type) {
        this.type = type;
        this.target = thiz;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                CastWebVideoActivity thiz = (CastWebVideoActivity) target;
                thiz.playNext();
                break;
            default:
                SdCardManager thiz0 = (SdCardManager) target;
                try {
                    // Build list of directories to scan
                    ArrayList<String> dirPaths = new ArrayList<>();
                    dirPaths.add(DownloadPaths.getDownloadDir(1, ContextHolder.context, 1));
                    dirPaths.add(DownloadPaths.getDownloadDir(1, ContextHolder.context, 2));

                    // Collect files from each existing directory
                    ArrayList<File> videoFiles = new ArrayList<>();
                    for (String path : dirPaths) {
                        ArrayList<File> collected = new ArrayList<>();
                        File dir = new File(path);
                        // A missing path or a plain file adds nothing, and its empty list is still
                        // merged.
                        if (dir.exists() && dir.isDirectory()) {
                            SdCardManager.collectVideoFiles(dir, collected);
                        }
                        videoFiles.addAll(collected);
                    }

                    // Filter the collected files
                    ArrayList<File> newFiles = thiz0.filterNotInDatabase(videoFiles);
                    SdCardManager.LOG.c("sd card files count : " + newFiles.size());
                    // Cleared after filtering and before saving, so the flag is already false
                    // while saveToDatabase runs.
                    thiz0.scanning = false;

                    // Save the files and run the follow-up task
                    if (!newFiles.isEmpty()) {
                        // With no new files, neither the save nor the follow-up task runs.
                        thiz0.saveToDatabase(newFiles);
                        AppContext.execute(new BackgroundScanRunnable());
                    }
                } catch (Exception ex) {
                    // Any exception from building, filtering or saving lands here; it is logged
                    // and the task ends without rethrowing.
                    SdCardManager.LOG.d(null, ex);
                    SdCardManager.LOG.d("saveToDatabase error", null);
                }
                break;
        }
    }
}
