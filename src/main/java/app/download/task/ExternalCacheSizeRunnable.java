package app.download.task;

import android.content.Context;
import android.os.Build;

import com.drasavik.main.ui.presenter.SettingPresenter;

import java.io.File;

import app.controller.DownloadPaths;
import app.download.view.TransferView;
import app.module.AppContext;
import app.util2.FileUtils2;

/**
 * After the download location (phone or SD card) changed: if the old location still holds
 * downloaded files, the settings screen is asked whether to move them (change mode 2). Runs off
 * the main thread; the question is posted back to it.
 */
public final class ExternalCacheSizeRunnable implements Runnable {
    public final SettingPresenter presenter;
    public final Context context;
    public final int oldLocation;

    public ExternalCacheSizeRunnable(SettingPresenter presenter, Context context, int oldLocation) {
        this.presenter = presenter;
        this.context = context;
        this.oldLocation = oldLocation;
    }

    @Override
    public void run() {
        // The same folders SettingPresenter.onPlaybackError moves from.
        boolean hasFiles = hasFiles(new File(DownloadPaths.getFileDir(oldLocation, context, 1)));
        if (!hasFiles && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasFiles = hasFiles(new File(DownloadPaths.getFileDir(oldLocation, context, 2)));
        }
        if (!hasFiles) {
            SettingPresenter.logger.info("No files in the old download location " + oldLocation);
            return;
        }
        AppContext.post(() -> {
            TransferView view = (TransferView) presenter.view;
            if (view != null) {
                view.onTransferStart(2);
            }
        });
    }

    /** Whether the folder holds at least one file, at any depth. */
    public static boolean hasFiles(File folder) {
        if (!folder.isDirectory()) {
            return false;
        }
        java.util.ArrayList<File> files = FileUtils2.listFiles(folder);
        return files != null && !files.isEmpty();
    }
}
