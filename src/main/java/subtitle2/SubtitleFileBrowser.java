package subtitle2;

import android.os.Environment;

import androidx.annotation.NonNull;

import app.module.AppContext;
import app.module.Logger;
import subtitles.SubtitleFileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Subtitle file browser
 * Lists directories and subtitle files only (.srt .ass .ssa .vtt .sub)
 */
public final class SubtitleFileBrowser {

    public static final Logger LOG = new Logger("SubtitleFileBrowser");

    // Supported subtitle extensions
    public static final String[] SUBTITLE_EXTENSIONS = {
            ".srt", ".ass", ".ssa", ".vtt", ".sub"
    };

    /**
     * List directory contents (directories first, then subtitle files)
     */
    @NonNull
    public static ArrayList listDirectory(@NonNull File dir) {
        // A missing path or a plain file yields an empty list, never null.
        if (!dir.exists() || !dir.isDirectory()) {
            LOG.error("Invalid directory: " + dir, null);
            return new ArrayList<>();
        }

        final ArrayList result = new ArrayList<>();
        final File storageDir = Environment.getExternalStorageDirectory();

        // File.equals compares path strings, so the same directory written another way does not
        // count as the root.
        final boolean isStorageRoot = dir.equals(storageDir);
        if (!isStorageRoot) {
            dir.equals(findSdCardDirectory());
        }

        // Add SD Card entry when browsing external storage root
        if (isStorageRoot) {
            // The SD card entry is only listed at the storage root, ahead of everything else.
            final File sdDir = findSdCardDirectory();
            if (sdDir != null && sdDir.exists()) {
                final SubtitleFileEntry sdEntry = new SubtitleFileEntry();
                sdEntry.name = "SD Card";
                sdEntry.path = sdDir.getAbsolutePath();
                sdEntry.isDirectory = true;
                result.add(sdEntry);
            }
        }

        // Add special quick access entries
        final File downloadDir = new File(Environment.getExternalStorageDirectory(), "Download");
        // The Download shortcut needs the folder to exist and appears only at the root, after the
        // SD card entry.
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            // Show "Recently downloaded" only when in storage root
            final String currentPath = dir.getAbsolutePath();
            final String downloadPath = downloadDir.getAbsolutePath();
            if (currentPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                final SubtitleFileEntry downloadEntry = new SubtitleFileEntry();
                downloadEntry.name = "Recently downloaded";
                downloadEntry.path = downloadPath;
                downloadEntry.isDirectory = true;
                result.add(downloadEntry);
            }
        }

        // listFiles returns null on an I/O error or denied access; the shortcut entries gathered
        // so far are still returned.
        final File[] files = dir.listFiles();
        if (files == null) {
            // Permission denied or other error
            return result; // Return empty or partial list
        }

        // Directories
        final ArrayList<File> directories = new ArrayList<>();
        // Subtitle files
        final ArrayList<File> subtitleFiles = new ArrayList<>();

        for (final File file : files) {
            // Hidden files and directories are never listed.
            if (file.isHidden()) {
                continue;
            }
            if (file.isDirectory()) {
                // Include all directories, even if empty
                directories.add(file);
            } else {
                // The extension test ignores case, so "Movie.SRT" matches ".srt".
                final String fileName = file.getName().toLowerCase();
                for (String ext : SUBTITLE_EXTENSIONS) {
                    if (fileName.endsWith(ext)) {
                        subtitleFiles.add(file);
                        break;
                    }
                }
            }
        }

        // Sort
        Collections.sort(directories, new FileNameComparator());
        Collections.sort(subtitleFiles, new FileNameComparator());

        // Add directories first
        for (final File dirFile : directories) {
            final SubtitleFileEntry entry = new SubtitleFileEntry();
            entry.name = dirFile.getName();
            entry.path = dirFile.getAbsolutePath();
            entry.isDirectory = true;

            if (!dirFile.equals(Environment.getExternalStorageDirectory())) {
                dirFile.equals(findSdCardDirectory());
            }
            result.add(entry);
        }

        // Then subtitle files
        for (final File subFile : subtitleFiles) {
            final SubtitleFileEntry entry = new SubtitleFileEntry();
            entry.name = subFile.getName();
            entry.path = subFile.getAbsolutePath();
            entry.isDirectory = false;
            result.add(entry);
        }

        // Order is shortcuts, then directories, then subtitle files.
        return result;
    }

    /**
     * List storage roots (Internal Storage + SD Card)
     */
    @NonNull
    public static ArrayList listRoots() {
        // Internal storage comes first, then the SD card when one is found.
        final ArrayList result = new ArrayList<>();

        // Internal Storage (primary external storage)
        final File internalStorage = Environment.getExternalStorageDirectory();
        if (internalStorage.exists()) {
            final SubtitleFileEntry entry = new SubtitleFileEntry();
            entry.name = "Internal Storage";
            entry.path = internalStorage.getAbsolutePath();
            entry.isDirectory = true;
            result.add(entry);
        }

        // SD Card (secondary storage)
        final File sdCard = findSdCardDirectory();
        if (sdCard != null && sdCard.exists()) {
            final SubtitleFileEntry entry = new SubtitleFileEntry();
            entry.name = "SD Card";
            entry.path = sdCard.getAbsolutePath();
            entry.isDirectory = true;
            result.add(entry);
        }

        return result;
    }

    /**
     * Find SD card directory
     * Uses getExternalFilesDirs to locate secondary storage
     */
    public static File findSdCardDirectory() {
        // Index 0 is the app directory on primary storage; later entries are secondary volumes and
        // may be null when unmounted.
        File[] files = AppContext.context.getExternalFilesDirs(null);
        if (files == null || files.length <= 1) {
            return null;
        }

        // Only the first secondary volume is used.
        File result = files[1];
        if (result == null || !result.exists()) {
            return null;
        }

        // Walk up until the parent is "/" or "/storage"
        while (result.getParentFile() != null
                && !result.getParentFile().getAbsolutePath().equals("/")) {
            File parent = result.getParentFile();
            // Example: "/storage/<volume>/Android/data/<pkg>/files" climbs to "/storage/<volume>".
            // A path outside /storage climbs to the child of "/".
            if (parent.getAbsolutePath().equals("/storage")) {
                break;
            }
            result = parent;
        }

        return result;
    }

    /**
     * Search for subtitle files matching video filename
     * @param directory Directory to search
     * @param videoNameLowercase Video filename without extension (lowercase, sanitized for matching)
     * @param results List to store results
     * @param maxDepth Current search depth; searching stops at depth 3
     */
    public static void searchFiles(@NonNull File directory,
                                   @NonNull String videoNameLowercase,
                                   @NonNull ArrayList results,
                                   int maxDepth) {
        // Called with 0, this scans the directory plus two levels below it; depth 3 returns at
        // once.
        if (maxDepth >= 3 || !directory.exists() || !directory.isDirectory()) {
            return;
        }

        final File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (final File file : files) {
            // Hidden directories are not descended into.
            if (file.isHidden()) {
                continue;
            }

            if (file.isDirectory()) {
                // 递归搜索子目录（除了隐藏目录）
                searchFiles(file, videoNameLowercase, results, maxDepth + 1);
            } else {
                // 检查是否为支持的字幕文件扩展名
                String fileName = file.getName().toLowerCase();
                for (String ext : SUBTITLE_EXTENSIONS) {
                    if (fileName.endsWith(ext)) {
                        // 移除扩展名进行匹配
                        String nameWithoutExt = file.getName();
                        int lastDot = nameWithoutExt.lastIndexOf('.');
                        if (lastDot > 0) {
                            nameWithoutExt = nameWithoutExt.substring(0, lastDot);
                        }
                        // 移除非字母数字字符
                        nameWithoutExt = nameWithoutExt.replaceAll("[^a-zA-Z0-9]", "").toLowerCase();

                        // 检查是否匹配（完全匹配或包含）
                        if (!nameWithoutExt.isEmpty() && (nameWithoutExt.contains(videoNameLowercase) ||
                            videoNameLowercase.contains(nameWithoutExt))) {
                            // Either name may contain the other. "Movie.Name-2020.en.srt" reduces
                            // to "moviename2020en" and matches "moviename2020". A name left empty
                            // after stripping matches no video.
                            SubtitleFileEntry entry = new SubtitleFileEntry();
                            entry.name = file.getName();
                            entry.path = file.getAbsolutePath();
                            entry.isDirectory = false;
                            results.add(entry);
                            // Stops the extension loop so a file is added at most once.
                            break;
                        }
                    }
                }
            }
        }
    }
}
