/*
 * Manages storage settings: it measures cache sizes on the network executor and moves downloaded
 * files between locations with a BatchTransferTask. Both move entry points build source and
 * destination folder pairs and create any missing folders. They start the copy only when every
 * folder exists. CopyProgressListener relays totals, progress and the result to the view, stores
 * the total in copyProgress, and clears copyTask when done.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;

import app.controller.DownloadPaths;
import app.download.task.ExternalCacheSizeRunnable;
import app.download.task.InternalCacheSizeRunnable;
import app.download.view.PlaybackView;
import app.download.view.TransferView;
import app.module.AppExecutors;
import app.module.AsyncTaskHelper;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.media.StorageUtils;
import app.task.BatchTransferTask;
import app.task.TransferListener;

import java.io.File;
import java.util.ArrayList;

public class SettingPresenter extends BasePresenter<TransferView> implements PlaybackView {
    public static final Logger logger = Logger.getLogger(SettingPresenter.class);

    /**
     * Returns false at the first pair whose source or destination is missing; an empty list
     * returns true.
     */
    public static boolean checkFoldersExist(ArrayList folderSet) {
        int size = folderSet.size();

        for (int i = 0; i < size; i++) {
            Pair folderPair = (Pair) folderSet.get(i);
            File sourceFolder = (File) folderPair.first;
            File destinationFolder = (File) folderPair.second;
            if (!sourceFolder.exists() || !destinationFolder.exists()) {
                return false;
            }
        }

        return true;
    }

    /**
     * mkdirs results are ignored, so a failed creation only shows up in the later
     * checkFoldersExist call.
     */
    public static void createFolders(ArrayList folderSet) {
        int size = folderSet.size();

        for (int i = 0; i < size; i++) {
            Pair folderPair = (Pair) folderSet.get(i);
            File sourceFolder = (File) folderPair.first;
            File destinationFolder = (File) folderPair.second;
            if (!sourceFolder.exists()) {
                sourceFolder.mkdirs();
            }

            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs();
            }
        }
    }

    @Override
    public final void setPlaybackMode(int videoMode) {
        TransferView settingInfoView = (TransferView) view;
        if (settingInfoView == null) {
            return;
        }
        AppExecutors.networkExecutor.execute(new ExternalCacheSizeRunnable(this, settingInfoView
            .getContext(), videoMode));
    }

    @Override
    public final void onPlaybackChanged(int videoMode) {
        TransferView settingInfoView = (TransferView) view;
        if (settingInfoView == null) {
            return;
        }
        AppExecutors.networkExecutor.execute(new InternalCacheSizeRunnable(this, settingInfoView.getContext(),
            videoMode));
    }

    /**
     * Single listener instance attached to every transfer this presenter starts.
     */
    public final CopyProgressListener progressListener = new CopyProgressListener();
    /**
     * Holds the last total reported by onTotal, not a running count of copied bytes.
     */
    public long copyProgress = 0L;
    /**
     * Current transfer, or null before any start and after onDone ran with a view attached.
     */
    public BatchTransferTask copyTask;

    @Override
    public final void seekTo(int srcIndex, int destIndex) {
        TransferView settingInfoView = (TransferView) view;
        if (settingInfoView == null) {
            return;
        }
        Context context = settingInfoView.getContext();
        ArrayList folderSet = new ArrayList();
        File fromFolder = new File(DownloadPaths.getFileDir(0, context, srcIndex));
        File toFolder = new File(DownloadPaths.getFileDir(0, context, destIndex));
        folderSet.add(new Pair<>(fromFolder, toFolder));
        if (StorageUtils.getStorageList(true).size() > 1) {
            fromFolder = new File(DownloadPaths.getFileDir(1, context, srcIndex));
            toFolder = new File(DownloadPaths.getFileDir(1, context, destIndex));
            folderSet.add(new Pair<>(fromFolder, toFolder));
        }

        createFolders(folderSet);
        if (checkFoldersExist(folderSet)) {
            copyTask = new BatchTransferTask(settingInfoView.getContext(), folderSet);
            copyTask.listener = progressListener;
            AsyncTaskHelper.execute(copyTask, new Void[0]);
        } else {
            logger.info("fromFolder or toFolder not exist");
        }
    }

    @Override
    public final void onPlaybackStop() {
        // Requests interruption of the transfer; copyTask is not cleared here.
        AsyncTask task = copyTask;
        if (task != null) {
            task.cancel(true);
        }

    }

    @Override
    public final boolean isPlaybackActive() {
        AsyncTask task = copyTask;
        // True when there is no task or it is neither running nor pending, so true means no
        // transfer is in progress.
        return task == null ||
            task.getStatus() != AsyncTask.Status.RUNNING &&
            copyTask.getStatus() != AsyncTask.Status.PENDING;
    }

    @Override
    public final long getPlaybackPosition() {
        return copyProgress;
    }

    @Override
    public final void onPlaybackError(int srcIndex, int destIndex) {
        TransferView settingInfoView = (TransferView) view;
        if (settingInfoView == null) {
            return;
        }

        Context context = settingInfoView.getContext();
        ArrayList folderSet = new ArrayList();
        File fromFolder = new File(DownloadPaths.getFileDir(srcIndex, context, 1));
        File toFolder = new File(DownloadPaths.getFileDir(destIndex, context, 1));
        folderSet.add(new Pair<>(fromFolder, toFolder));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            fromFolder = new File(DownloadPaths.getFileDir(srcIndex, context, 2));
            toFolder = new File(DownloadPaths.getFileDir(destIndex, context, 2));
            folderSet.add(new Pair<>(fromFolder, toFolder));
        }

        createFolders(folderSet);
        if (checkFoldersExist(folderSet)) {
            copyTask = new BatchTransferTask(settingInfoView.getContext(), folderSet);
            copyTask.listener = progressListener;
            AsyncTaskHelper.execute(copyTask, new Void[0]);
        } else {
            logger.info("fromFolder or toFolder not exist");
        }

    }

    /**
     * Bridges BatchTransferTask callbacks to the attached view and to this presenter's fields.
     */
    public final class CopyProgressListener implements TransferListener {
        public final SettingPresenter presenter = SettingPresenter.this;

        @Override
        public final void onTotal(long totalBytes) {
            TransferView settingInfoView = (TransferView) view;
            if (settingInfoView == null) {
                return;
            }
            copyProgress = totalBytes;
            settingInfoView.onTransferDone(totalBytes);
        }

        @Override
        public final void onProgress(long totalBytes, long copiedBytes, long remainingBytes, long
            elapsedTime) {
            TransferView settingInfoView = (TransferView) view;
            if (settingInfoView == null) {
                return;
            }
            settingInfoView.updateTransferBytes(totalBytes, copiedBytes, remainingBytes, elapsedTime);
        }

        @Override
        public final void onDone(int failureType, int exceptionType, int fileCount, long size) {
            TransferView settingInfoView = (TransferView) view;
            if (settingInfoView == null) {
                return;
            }
            settingInfoView.updateTransferSpeed(failureType, exceptionType, fileCount, size);
            copyTask = null;
        }
    }
}
