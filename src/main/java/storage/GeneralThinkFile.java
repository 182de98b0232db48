/*
 * Backs a ThinkFile with a java.io File, delegating most calls to it. delete first decides whether
 * the file sits on secondary storage that the app cannot write directly. If so, and a
 * document-tree picker activity exists, it throws StorageAccessException so the caller can obtain
 * tree access instead of deleting. Along the way it fills ExternalStorageFinder's shared
 * primaryStoragePath and permissionState, so later calls reuse them.
 */
package storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.module.AppContext;
import app.module.Logger;

import app.util2.FileUtils2;

import com.applovin.impl.sdk.nativeAd.i_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class GeneralThinkFile implements ThinkFile {

    public final File file;
    public final Context context;

    public GeneralThinkFile(Context context, File file) {
        this.file = file;
        this.context = context;
    }

    public GeneralThinkFile(Context context, ThinkFile thinkFile, String name) {
        // A DocumentThinkFile parent returns null from getFile, and a File with a null parent
        // behaves like new File(name).
        this(context, new File(thinkFile.getFile(), name));
    }

    public final void delete() throws IOException {
        final Context context = this.context;
        final File oldFile = this.file;

        int documentTreeState = StorageState.documentTreeState;
        String oldFilePath = oldFile.getAbsolutePath();

        ArrayList allExternalStorageList = ExternalStorageFinder.getStoragePaths();
        String system2SdcardPath = ExternalStorageFinder.primaryStoragePath;
        // Builds the app files folder on the second storage path, creating it if missing:
        // "/storage/sd" gives "/storage/sd/Android/data/<package>/files". The path is stored even
        // when creation fails, and it stays null when there is only one storage.
        if (system2SdcardPath == null) {
            // resolve the app's files folder on the secondary storage once
            Logger log = ExternalStorageFinder.LOG;
            ArrayList storageList = ExternalStorageFinder.getStoragePaths();
            String sdcard2Path = null;
            if (storageList.size() > 1) {
                sdcard2Path = (String) storageList.get(1);
            }
            String sdcardFileFolder = null;
            if (sdcard2Path != null) {
                sdcardFileFolder = sdcard2Path + "/" + ("Android/data/" + AppContext.context.getPackageName() + "/files");
            }
            if (sdcardFileFolder == null) {
                log.debug("No SecondaryExternalStorage, sdcardFileFolder return null");
            } else {
                File folder = new File(sdcardFileFolder);
                if (!folder.exists()) {
                    folder.mkdirs();
                    if (!folder.isDirectory()) {
                        log.error(sdcardFileFolder.concat(" not writable"), null);
                    }
                }
                ExternalStorageFinder.primaryStoragePath = sdcardFileFolder;
            }
            system2SdcardPath = ExternalStorageFinder.primaryStoragePath;
        }
        // probe once whether the secondary storage root can be written directly
        if (ExternalStorageFinder.permissionState == 0) {
            ArrayList storageList = ExternalStorageFinder.getStoragePaths();
            if (storageList.size() <= 1) {
                ExternalStorageFinder.permissionState = -1;
            } else {
                String sdcardPath = (String) storageList.get(1);
                File probe = new File(sdcardPath + "/" + System.currentTimeMillis());
                if (probe.mkdir()) {
                    FileUtils2.delete(probe);
                    ExternalStorageFinder.permissionState = -1;
                } else {
                    ExternalStorageFinder.permissionState = 1;
                }
            }
        }
        // Document-tree access is needed only when direct writes are blocked and the file lies
        // under the second storage path but outside the app's own folder there.
        if (ExternalStorageFinder.permissionState == 1 && allExternalStorageList.size() >= 2 && oldFilePath.startsWith((String) allExternalStorageList.get(1))
                && (system2SdcardPath == null || !oldFilePath.startsWith(system2SdcardPath))) {

            // Moves documentTreeState from its initial -1 to 0. Only 1 lets the delete proceed
            // past the check below.
            if (StorageState.documentTreeState < 0) {
                // reading the field initializes DocumentFileUtil
                Logger documentFileLog = DocumentFileUtil.LOG;
                StorageState.documentTreeState = 0;
            }
            if (StorageState.documentTreeState != 1 && context != null) {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // 0x10000 is PackageManager.MATCH_DEFAULT_ONLY. The exception is thrown only if
                // some activity can handle the tree picker; otherwise the plain delete is
                // attempted.
                List<ResolveInfo> info = context.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0x10000);
                if (info != null && info.size() > 0) {
                    throw new StorageAccessException("Require DocumentApi access permission. File path: " + oldFile);
                }
            }
        }
        // Success needs a true result and the file being gone afterwards.
        if (this.file.delete() && !this.file.exists()) {
            return;
        }

        throw new IOException("Failed to delete " + this.file);
    }

    public final String getAbsolutePath2() {
        File file = this.file;
        if (file != null) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public final File getFile() {
        return this.file;
    }

    public final boolean isFile() {
        return this.file.isFile();
    }

    public final long lastModified() {
        try {
            // Any exception reports 0, the same value java.io gives for a missing file.
            return this.file.lastModified();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final ThinkFile[] listFiles(i_2 filter) {
        ThinkFileFilter thinkFileFilter = new ThinkFileFilter(this, filter);
        // Filtering happens inside ThinkFileFilter. A null listing, as for a non-directory or an
        // I/O error, gives an empty array.
        File[] files = this.file.listFiles(thinkFileFilter);
        ThinkFile[] thinkFileList = new ThinkFile[files == null ? 0 : files.length];
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                thinkFileList[i] = new GeneralThinkFile(this.context, file);
            }
        }
        return thinkFileList;
    }

    public final InputStream openInputStream2() throws IOException {
        return new FileInputStream(file);
    }

    public final String getName() {
        return this.file.getName();
    }

    public final String getPath() {
        File file = this.file;
        if (file != null) {
            return file.getPath();
        }
        return null;
    }

    public final Uri getUri() {
        File file = this.file;
        if (file != null) {
            // Produces a file-scheme URI from the path.
            return Uri.fromFile(file);
        }
        return null;
    }

    public final long length() {
        return this.file.length();
    }

    public final String toString() {
        return file.toString() + "[GeneralThinkFile]";
    }
}
