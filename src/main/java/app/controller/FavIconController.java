/*
 * Stores per-host favicon images as files under the app files folder, named by FormatUtils.sha1Hex
 * of the host, and reads them back as XorInputStream. saveFavIcon writes the bitmap as PNG through
 * an XorOutputStream into a temp_fav_icon file. It then moves that file into history_fav_icon,
 * copying and deleting when the rename fails. An icon file that already exists is never
 * overwritten. openFavIcon and writeBitmapToFile set the same key on their streams, and the two
 * must stay equal for stored icons to read back.
 */
package app.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.dispatch.TopicNames;
import app.lock.XorInputStream;
import app.lock.XorOutputStream;
import app.module.Logger;
import text.PathJoiner;
import app.util2.FileUtils2;
import app.util2.FormatUtils;
import app.util2.StreamUtils;
import com.applovin.mediation.adapters.d_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class FavIconController {
    public static final Logger logger = new Logger("FavIconController");
    public static volatile FavIconController instance;

    /**
     * A missing file or an empty host does nothing; only a failed delete is logged.
     */
    public static void deleteFavIcon(Context context, String host) {
        File favIconFile = getFavIconFile(context, host);
        if (favIconFile != null && favIconFile.exists()) {
            if (!favIconFile.delete()) {
                d_2.a(favIconFile, new StringBuilder("Fail to delete fav icon file, path: "), logger, null);
            }
        }
    }

    /**
     * Returns null for a null or empty host or when hashing fails; otherwise the returned file may
     * not exist yet. The name equals getTempFavIconFile's and only the folder differs, which lets
     * saveFavIcon rename one onto the other.
     */
    public static File getFavIconFile(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        String dir = PathJoiner.join(new StringBuilder().append(DownloadPaths.getAppFilesDir(context)),
                File.separator,
                "history_fav_icon");
        File directory = new File(dir);
        try {
            String fileName = FormatUtils.sha1Hex(host);
            return new File(directory, fileName);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.error(null, e);
            return null;
        }
    }

    @NonNull
    public static XorInputStream openFavIcon(Context context, String host) throws FileNotFoundException {
        File favIconFile = getFavIconFile(context, host);
        if (favIconFile != null) {
            XorInputStream inputStream = new XorInputStream(favIconFile.getAbsolutePath());
            // This key must stay equal to the key set in writeBitmapToFile.
            inputStream.key = -102;
            return inputStream;
        }

        // A null file here means an empty host or a hashing failure, and it is reported as
        // FileNotFoundException.
        throw new FileNotFoundException(TopicNames.concat("Failed to get fav icon file by url host: ", host));
    }

    /**
     * Double-checked locking on the class: the volatile field lets the unlocked first check see a
     * fully built instance.
     */
    public static FavIconController getInstance() {
        if (instance == null) {
            synchronized (FavIconController.class) {
                if (instance == null) {
                    instance = new FavIconController();
                }
            }
        }
        return instance;
    }

    public static File getTempFavIconFile(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        String dir = PathJoiner.join(new StringBuilder().append(DownloadPaths.getAppFilesDir(context)),
                File.separator,
                "temp_fav_icon");
        File directory = new File(dir);
        try {
            String hash = FormatUtils.sha1Hex(host);
            return new File(directory, hash);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            logger.error(null, e);
            return null;
        }
    }

    // The icon is written to a temp file first and then moved into place
    public static void saveFavIcon(Context context, String host, Bitmap icon) {
        if (host == null) {
            return;
        }

        File favIconFile = getFavIconFile(context, host);
        // Icons already stored are kept as they are, so a new icon for a host that already has one
        // is ignored.
        if (favIconFile != null && !favIconFile.exists()) {
            FileUtils2.ensureParentDir(favIconFile);
            File tempFile = getTempFavIconFile(context, host);
            // The short-circuit order matters. The write runs only when a temp file can be named,
            // and the fallback block runs only when the write reported success and the rename
            // failed.
            if (tempFile != null
                    && writeBitmapToFile(context, host, icon)
                    && !tempFile.renameTo(favIconFile)) {
                try {
                    // The temp file is deleted only after the copy returns without throwing.
                    FileUtils2.copyFile(tempFile, favIconFile, false, null);
                    FileUtils2.deleteFile(tempFile);
                } catch (IOException e) {
                    logger.error(null, e);
                }

                logger.error(
                        "Fail to rename file, " + tempFile.getAbsolutePath()
                                + " -> "
                                + favIconFile.getAbsolutePath()
                        , null);
            }
        }
    }

    public static boolean writeBitmapToFile(Context context, String host, Bitmap icon) {
        try {
            if (host != null) {
                File temp = getTempFavIconFile(context, host);
                if (temp != null) {
                    // A stale temp file from an earlier attempt is removed first. If it cannot be
                    // deleted, nothing is written and false is returned.
                    if (temp.exists() && !temp.delete()) {
                        logger.error("Fail to delete file, path: " + temp.getAbsolutePath(), null);
                        return false;
                    }
                    FileUtils2.ensureParentDir(temp);
                    XorOutputStream outputStream = null;
                    try {
                        outputStream = new XorOutputStream(new FileOutputStream(temp));
                        outputStream.key = -102;
                        // Quality 100 is passed because Bitmap.compress requires a value, though
                        // PNG ignores it.
                        icon.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } finally {
                        // The stream is closed even when compress throws.
                        StreamUtils.closeQuietly(outputStream);
                    }
                    return true;
                }
            }
            return false;
        } catch (FileNotFoundException we) {
            logger.error(null, we);
        }
        return true;
    }
}
