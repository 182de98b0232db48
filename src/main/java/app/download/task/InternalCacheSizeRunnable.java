package app.download.task;

import android.content.Context;

import com.drasavik.main.ui.presenter.SettingPresenter;

import java.io.File;

import app.controller.DownloadPaths;
import app.download.view.TransferView;
import app.media.StorageUtils;
import app.module.AppContext;

/**
 * After the download path (the app's own folder or the public Downloads folder) changed: if the
 * old path still holds downloaded files, the settings screen is asked whether to move them
 * (change mode 1). Runs off the main thread; the question is posted back to it.
 */
public final class InternalCacheSizeRunnable implements Runnable {
    public final SettingPresenter presenter;
    public final Context context;
    public final int oldPath;

    public InternalCacheSizeRunnable(SettingPresenter presenter, Context context, int oldPath) {
        this.presenter = presenter;
        this.context = context;
        this.oldPath = oldPath;
    }

    @Override
    public void run() {
        // The same folders SettingPresenter.seekTo moves from.
        boolean hasFiles = ExternalCacheSizeRunnable.hasFiles(new File(DownloadPaths.getFileDir(0, context, oldPath)));
        if (!hasFiles && StorageUtils.getStorageList(true).size() > 1) {
            hasFiles = ExternalCacheSizeRunnable.hasFiles(new File(DownloadPaths.getFileDir(1, context, oldPath)));
        }
        if (!hasFiles) {
            SettingPresenter.logger.info("No files in the old download path " + oldPath);
            return;
        }
        AppContext.post(() -> {
            TransferView view = (TransferView) presenter.view;
            if (view != null) {
                view.onTransferStart(1);
            }
        });
    }
}
