package app.util2;

import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import app.module.Logger;
import app.module.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** File and file-name helpers for downloads, albums and transfers. */
public final class FileUtils2 {
    public static final Logger LOG = new Logger("FileUtils2");
    private static final String ILLEGAL_NAME_CHARS = "[\\\\/:*?\"<>|\\p{Cntrl}]";

    private FileUtils2() {
    }

    /** Total and free bytes of the volume a path lies on. */
    public static final class StorageInfo {
        public long total;
        public long free;
        public long totalSize;
        public long freeSize;
    }

    public static StorageInfo getStorageInfo(String path) {
        StorageInfo info = new StorageInfo();
        try {
            StatFs statFs = new StatFs(path);
            info.total = info.totalSize = statFs.getTotalBytes();
            info.free = info.freeSize = statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            LOG.warn("No volume at " + path, e);
        }
        return info;
    }

    public static StorageInfo getStorageStat(String path) {
        return getStorageInfo(path);
    }

    // Names

    /** The name with the characters that file systems refuse replaced by "_", trimmed. */
    public static String sanitizeFileName(String name) {
        return name == null ? null : name.replaceAll(ILLEGAL_NAME_CHARS, "_").trim();
    }

    public static String sanitizeName(String name) {
        return sanitizeFileName(name);
    }

    public static String normalizeName(String name) {
        return sanitizeFileName(name);
    }

    public static String toSafeFileName(String name) {
        return sanitizeFileName(name);
    }

    /** The last segment of a path or url, without query or fragment; null for none. */
    public static String getFileNameFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int end = path.length();
        for (char stop : new char[] {'?', '#'}) {
            int index = path.indexOf(stop);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        String trimmed = path.substring(0, end);
        String name = trimmed.substring(trimmed.lastIndexOf('/') + 1);
        return name.isEmpty() ? null : name;
    }

    public static String toFileName(String url) {
        return getFileNameFromPath(url);
    }

    /** The name without its extension. */
    public static String getDisplayName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getParentPath(String path) {
        return path == null ? null : new File(path).getParent();
    }

    /** ".mp4" and the like for a MIME type, or null when it is unknown. */
    public static String extensionForMimeType(String mimeType) {
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return extension == null ? null : "." + extension;
    }

    /**
     * For a MIME type, its extension with the dot (".mp4"); for a file name or path, the text after
     * the last dot of its name ("mp4"), or null when it has none.
     */
    public static String getExtension(String value) {
        if (value == null) {
            return null;
        }
        if (MimeTypeMap.getSingleton().hasMimeType(value)) {
            return extensionForMimeType(value);
        }
        String name = value.substring(value.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    public static String guessFileName(String url, String mimeType, String contentDisposition) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /** The file itself if free, else the first free "name (n).ext" beside it. */
    public static File uniqueFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; ; n++) {
            File candidate = new File(file.getParentFile(), base + " (" + n + ")" + extension);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    public static File resolveUnique(File file) {
        return uniqueFile(file);
    }

    public static File ensureUnique(File file) {
        return uniqueFile(file);
    }

    public static File normalize(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    // Files

    public static boolean createParentDirs(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean ensureParentDir(File file) {
        return createParentDirs(file);
    }

    public static void createFile(File file) throws IOException {
        createParentDirs(file);
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
    }

    /** Empties the file, keeping it. */
    public static void resetFile(File file) throws IOException {
        new FileOutputStream(file).close();
    }

    /** Leaves an empty file at the path. */
    public static void ensureEmpty(File file) {
        delete(file);
        try {
            createFile(file);
        } catch (IOException e) {
            LOG.error("ensureEmpty " + file, e);
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    public static boolean deleteIfExists(File file) {
        return delete(file);
    }

    /** The files in the folder and its subfolders (the file itself for a file). */
    public static ArrayList<File> listFiles(File file) {
        ArrayList<File> files = new ArrayList<>();
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                files.add(file);
            }
            return files;
        }
        for (File child : children) {
            files.addAll(listFiles(child));
        }
        return files;
    }

    public static long getFolderSize(File file) {
        long size = 0;
        for (File child : listFiles(file)) {
            size += child.length();
        }
        return size;
    }

    public static void copyFile(File source, File target) throws IOException {
        copyFile(source, target, false, null);
    }

    /**
     * Copies the file, telling the callback the bytes done so far, and stops with an IOException
     * when it says cancelled. With deleteSource the source goes after a full copy: a move.
     */
    public static void copyFile(File source, File target, boolean deleteSource, ProgressCallback callback) throws IOException {
        createParentDirs(target);
        long total = source.length();
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (callback != null && callback.isCancelled()) {
                    throw new IOException("Copy cancelled: " + source);
                }
                out.write(buffer, 0, n);
                done += n;
                if (callback != null) {
                    callback.onProgress(done, total);
                }
            }
        }
        if (deleteSource && !source.delete()) {
            LOG.warn("Cannot delete moved file " + source);
        }
    }

    public static void copy(File source, File target, boolean deleteSource, ProgressCallback callback) throws IOException {
        copyFile(source, target, deleteSource, callback);
    }

    /** Renames the file, or copies it and deletes the source where renaming can't. */
    public static void move(File source, File target) throws IOException {
        createParentDirs(target);
        if (!source.renameTo(target)) {
            copyFile(source, target, true, null);
        }
    }

    public static void writeText(File file, String text) throws IOException {
        createParentDirs(file);
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int n;
            while (offset < bytes.length && (n = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += n;
            }
            return bytes;
        } catch (IOException e) {
            LOG.error("readBytes " + file, e);
            return null;
        }
    }
}
