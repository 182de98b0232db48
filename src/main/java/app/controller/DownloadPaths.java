/*
 * Builds the directory paths the app downloads into and keeps its own files in, drawing on public
 * Downloads, secondary storage, and the app's external or cache folders. getDownloadDir picks a
 * base from two ints, a storage option and an override, which callers read from the AppSettings
 * keys download_location and download_path. getFileDir appends a file subfolder, and
 * getTimestampDir and getSavePath then append a folder named from the current time. Most methods
 * only compute strings; getDownloadDirFile also creates the directory.
 */
package app.controller;

import android.content.Context;
import android.os.Environment;

import app.media.StorageUtils;
import app.module.AppContext;
import text.PathJoiner;
import app.util2.DownloadOptionsCheck;
import com.applovin.impl.u8_2;
import com.google.android.gms.ads.internal.util.client.a_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class DownloadPaths {

    /**
     * The hidden .sdownloader folder under public Downloads is computed once at class load. It is
     * the fallback of getExternalRootDir and the base for non-media saves in getSavePath.
     */
    public static final String downloadRoot = PathJoiner.join(new StringBuilder()
            .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator,
            ".sdownloader");

    public static String getFileDir(int option, Context context, int override) {
        return PathJoiner.join(new StringBuilder().append(getDownloadDir(option, context, override)),
                File.separator, "file");
    }

    /**
     * Only option 1 has its own branch, and 0 and every other value share the same logic. With
     * override 1, each branch prefers app-specific storage; otherwise it uses a shared SDownloader
     * folder. For example, option 1 with override 0 and a secondary card gives
     * <card>/Download/SDownloader, and without a card public Downloads/SDownloader.
     */
    public static String getDownloadDir(int option, Context context, int override) {
        if (option == 0) {
            if (override == 1) {
                return getAppFilesDirOrDownloads(context);
            }
            return getFallbackDownloadDir();
        }
        if (option == 1) {
            if (override == 1) {
                String sdCardPath = StorageUtils.getSecondaryStoragePath();
                String sdDownloadPath;
                if (sdCardPath != null) {
                    // The secondary storage path is joined with getAppExternalSubPath. When no
                    // card path exists, getAppFilesDirOrDownloads is called with
                    // AppContext.instance rather than the passed context.
                    sdDownloadPath = u8_2.b(sdCardPath, "/").append(StorageUtils.getAppExternalSubPath()).toString();
                } else {
                    sdDownloadPath = null;
                }
                return sdDownloadPath == null ? getAppFilesDirOrDownloads(AppContext.instance) : sdDownloadPath;
            }
            String sdPath = StorageUtils.getSecondaryStoragePath();
            if (sdPath != null) {
                File sdFile = new File(sdPath, Environment.DIRECTORY_DOWNLOADS);
                return new File(sdFile, "SDownloader").getAbsolutePath();
            }
            return PathJoiner.join(new StringBuilder()
                    .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                    File.separator, "SDownloader");
        }
        if (override == 1) {
            return getAppFilesDirOrDownloads(context);
        }
        return getFallbackDownloadDir();
    }

    /**
     * The returned path depends only on context.getExternalFilesDir(null): its path when non-null,
     * otherwise downloadRoot. A null context also gives downloadRoot. A call may run
     * StorageUtils.checkSecondaryStorageWritable while sdcardPath is still null before reading
     * that field again.
     */
    public static String getExternalRootDir(Context context) {
        String folder = downloadRoot;
        if (context != null) {
            String sdRoot;
            if (StorageUtils.sdcardPath != null) {
                sdRoot = StorageUtils.sdcardPath;
            } else {
                StorageUtils.checkSecondaryStorageWritable();
                sdRoot = StorageUtils.sdcardPath;
            }
            File sdFile;
            if (sdRoot != null) {
                String sdRootPath;
                if (StorageUtils.sdcardPath != null) {
                    sdRootPath = StorageUtils.sdcardPath;
                } else {
                    StorageUtils.checkSecondaryStorageWritable();
                    sdRootPath = StorageUtils.sdcardPath;
                }
                sdFile = new File(sdRootPath);
            } else {
                sdFile = null;
            }
            File appFile = context.getExternalFilesDir(null);
            if (sdFile != null) {
                sdFile.exists();
            }
            if (appFile != null) {
                return appFile.toString();
            }
        }
        return folder;
    }

    public static String getTimestampDir(Context context) {
        // The saved download_location is used as the option and download_path as the override, so
        // the result follows the current settings.
        String fileDir = getFileDir(AppSettings.getDownloadLocation(context), context, AppSettings.getDownloadPath(context));
        StringBuilder sb = a_2.b(fileDir).append(File.separator);
        // The folder name comes from formatting the current time in the default locale, and the
        // result always ends with a separator.
        sb.append(new SimpleDateFormat("", Locale.getDefault()).format(new Date()));
        return sb.append(File.separator).toString();
    }

    public static String getSavePath(Context context, String mineType) {
        int option = AppSettings.getDownloadLocation(context);
        int override = AppSettings.getDownloadPath(context);
        // Only video or audio MIME types, as judged by DownloadOptionsCheck, go under the
        // settings-chosen file folder; everything else goes under downloadRoot. For example, a
        // video type with option 0 and override 1 gives <app external files>/file/<time>/.
        String dir = DownloadOptionsCheck.isVideo(mineType) || DownloadOptionsCheck.isAudio(mineType)
                ? getFileDir(option, context, override) : downloadRoot;
        StringBuilder sb = a_2.b(dir).append(File.separator);
        sb.append(new SimpleDateFormat("", Locale.getDefault()).format(new Date()));
        return sb.append(File.separator).toString();
    }

    public static File getDownloadDirFile(int option, Context context) {
        int override = AppSettings.getDownloadPath(context);
        // Options other than 0 or 1 return null here, even though getDownloadDir accepts them.
        if (!(option == 0 || option == 1)) {
            return null;
        }

        String dir = getFileDir(option, context, override);
        File file = new File(dir);
        if (!file.exists()) {
            // A failed mkdirs is not reported, and the File is returned either way.
            file.mkdirs();
        }

        return file;
    }

    public static String getThumbnailDir(Context context) {
        return PathJoiner.join(a_2.b(getExternalRootDir(context)), File.separator, ".thumbnail");
    }

    /**
     * Falls back in order to app external files, then app external cache, then internal cache, so
     * a path is returned whenever getCacheDir gives one.
     */
    public static String getAppFilesDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            return externalFilesDir.toString();
        }

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            return externalCacheDir.toString();
        }

        return context.getCacheDir().toString();
    }

    public static String getAppFilesDirOrDownloads(@NotNull Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        // The external folder is used only if it already exists; otherwise the shared SDownloader
        // folder under public Downloads is used.
        if (externalFilesDir != null && externalFilesDir.exists()) {
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            return externalFilesDir.getAbsolutePath();
        }
        return getFallbackDownloadDir();
    }

    public static String getFallbackDownloadDir() {
        // This is the same path that getPublicDownloadDir builds.
        return PathJoiner.join(new StringBuilder()
                .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator,
                "SDownloader");
    }

    public static String getLogDir(Context context) {
        return PathJoiner.join(new StringBuilder().append(getAppFilesDir(context)), File.separator, "logs");
    }

    public static String getPublicDownloadDir() {
        return PathJoiner.join(new StringBuilder()
                .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)), File.separator,
                "SDownloader");
    }

    public static String getTabFavIconDir(Context context) {
        return PathJoiner.join(new StringBuilder().append(getAppFilesDir(context)), File.separator, "tab_fav_icon");
    }

    public static String getTabThumbnailDir(Context context) {
        return PathJoiner.join(new StringBuilder().append(getAppFilesDir(context)), File.separator, "tab_thumbnail");
    }
}
