/*
 * Walks the public download folder breadth-first, using a queue of folders. Each file it finds is
 * handed to the media scanner and counted for a single log line, and the work always reports
 * success.
 */
package com.drasavik.main.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.ArrayDeque;

import app.controller.DownloadPaths;
import app.module.Logger;
import app.util2.MediaScanner;

/**
 * Runs after files were copied to the public download folder: has the media scanner index every
 * file there, so that they show in the system album.
 */
public class SyncToSystemAlbumWorker extends Worker {
    public static final Logger LOG = new Logger("SyncToSystemAlbumWorker");

    public SyncToSystemAlbumWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        File root = new File(DownloadPaths.getPublicDownloadDir());
        int count = 0;
        ArrayDeque<File> folders = new ArrayDeque<>();
        folders.add(root);
        while (!folders.isEmpty()) {
            File[] children = folders.poll().listFiles();
            // listFiles gives null for a path that is not a readable folder, such as one removed
            // meanwhile; that entry is skipped rather than failing the whole walk.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                // Subfolders join the end of the queue, so files at any depth are reached, and
                // only files add to the count.
                if (child.isDirectory()) {
                    folders.add(child);
                } else {
                    MediaScanner.scanFile(getApplicationContext(), child.getAbsolutePath());
                    count++;
                }
            }
        }
        LOG.info("Synced " + count + " files of " + root + " to the system album");
        return Result.success();
    }
}
