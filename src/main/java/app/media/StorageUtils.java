/*
 * Builds and caches an ordered list of external storage roots and derives the secondary (SD card)
 * root from it. findAllExternalStorages puts the device's primary external storage first, then
 * tries up to four sources for more roots: the app's external files dirs, StorageManager volumes
 * via reflection, the SECONDARY_STORAGE environment variable, and /system/etc/vold.fstab. Each
 * later source runs only while the list still holds at most one entry. getStorageList caches the
 * scan, getSecondaryStoragePath reads index 1 of it, and checkSecondaryStorageWritable probes that
 * root and records the result in the static writable and sdcardPath fields.
 */
package app.media;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.media2.LogUtil;
import app.module.AppContext;
import app.module.ErrorReporter;
import app.module.Logger;
import text.PathJoiner;
import app.util2.FileUtils2;
import app.util2.StreamUtils;

import com.applovin.impl.u8_2;
import com.applovin.mediation.adapters.d_2;
import com.apm.insight.runtime.q_2;
import com.google.android.gms.ads.internal.util.client.a_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class StorageUtils {

    public volatile static int mountCheckState = 0;
    public static final Logger log = new Logger(Logger.createTag(""));
    public volatile static int mountScanState = 0;
    /**
     * Raw list of root paths from the last scan; null until getStorageList first runs, and only
     * ever handed out as copies.
     */
    public static ArrayList cachedStorages;
    /**
     * Starts true and is only ever cleared, by a failed probe in checkSecondaryStorageWritable;
     * nothing here sets it back to true.
     */
    public volatile static boolean writable = true;//可写权限，检测是否有可写sd卡
    /**
     * Stays null until checkSecondaryStorageWritable finds a secondary root, and is then set
     * whether or not the probe passed.
     */
    public volatile static String sdcardPath = null;

    /**
     * Checks whether the path exists and has a non-zero total size.
     *
     * @param pathStr the file path
     * @return true if it can be used as storage
     */
    public static boolean isUsableStorage(String pathStr) {
        // A null path returns false without logging, which lets callers pass unchecked results
        // from failed lookups.
        if (null != pathStr) {
            if (q_2.j(pathStr)) {

                // Rejects a path whose reported total size is zero or negative, even if it passed
                // the previous check.
                long storageTotalSize = FileUtils2.getStorageStat(pathStr).totalSize;
                if (storageTotalSize > 0) {
                    log.debug("SdcardPath: " + pathStr + " exist.");
                    return true;
                } else {
                    log.debug(pathStr + " total size is 0. Not set it as storage.");
                }

            } else {
                log.debug(pathStr + " doesn't exist. Not set it as storage.");
            }
        }
        return false;
    }

    /**
     * 查找所有外部存储，包含SD卡和本地存储
     *
     * @return ArrayList<String>
     */
    public static ArrayList findAllExternalStorages() {
        // Insertion order matters: index 0 is normally the primary storage, and
        // getSecondaryStoragePath treats index 1 as the SD card.
        ArrayList result = new ArrayList();
        log.debug("findAllExternalStorage");
        //add local storage
        if (Environment.getExternalStorageDirectory() != null) {
            log.debug("add device storage:" + Environment.getExternalStorageDirectory().getAbsolutePath());
            // If this is skipped, the first SD card found becomes index 0, and
            // getSecondaryStoragePath then reports a later root or null.
            result.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            log.debug("Device storage is null");
        }
        //get sdcard from ExternalFilesDirs
        log.debug("Get sdcard from ExternalFileDir");
        ArrayList allExternalStorages = getAllExternalStoragesByExternalFileDirs();
        if (null != allExternalStorages && !allExternalStorages.isEmpty()) {
            for (String sdpath : (ArrayList<String>) allExternalStorages) {
                // The contains check skips duplicates. For example, from [/storage/emulated/0,
                // /storage/1234-5678] the first entry is already present, so only the second is
                // added, the list reaches size 2, and every later fallback is skipped.
                if (isUsableStorage(sdpath) && !result.contains(sdpath)) {
                    log.debug("Add sdcard by Android ExternalFileDirs:" + sdpath);
                    result.add(sdpath);
                }
            }
        }

        //get sdcard from StorageManager
        if (result.size() <= 1) {
            String sdcard = null;
            // Get sdcard from StorageManager by reflect
            StorageManager sm = (StorageManager) AppContext.context.getSystemService(Context.STORAGE_SERVICE);
            try {
                Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = sm.getClass().getMethod("getVolumeList");
                Method getPath = storageVolumeClazz.getMethod("getPath");
                Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
                // StorageVolume and its getters are reached by reflection; the first volume
                // reporting removable wins, and later volumes are ignored.
                Object result2 = getVolumeList.invoke(sm);
                int length = Array.getLength(result2);
                for (int i = 0; i < length; i++) {
                    Object storageVolumeElement = Array.get(result2, i);
                    String path = (String) getPath.invoke(storageVolumeElement);
                    boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                    if (true == removable) {
                        sdcard = path;
                        break;
                    }
                }
            } catch (ClassNotFoundException e) {
                // On any of these reflection failures sdcard stays null, which isUsableStorage
                // rejects, so the scan moves on to the next source.
                log.warn(null, e);
            } catch (InvocationTargetException e) {
                log.warn(null, e);
            } catch (NoSuchMethodException e) {
                log.warn(null, e);
            } catch (IllegalAccessException e) {
                log.warn(null, e);
            }

            log.debug("Get sdcard by StorageManager:" + sdcard);
            if (isUsableStorage(sdcard) && !result.contains(sdcard)) {
                log.debug("Add sdcard by StorageManager:" + sdcard);
                result.add(sdcard);
            }
        }
        //get sdcard from SECONDARY_STORAGE or vold.fstab
        if (result.size() <= 1) {
            String sdcard;
            // Unset variables give null here, which isUsableStorage rejects.
            sdcard = System.getenv("SECONDARY_STORAGE");
            log.debug("get storage by SECONDARY_STORAGE:" + sdcard);
            if (isUsableStorage(sdcard) && !result.contains(sdcard)) {
                log.debug("Add sdcard by SECONDARY_STORAGE:" + sdcard);
                result.add(sdcard);
            }
            //get sdcard from File
            if (result.size() <= 1) {
                log.debug("Get sdcard from File");
                ArrayList allExternalStoragesbyFile = null;
                File file = new File("/system/etc/vold.fstab");
                if (file.exists()) {
                    FileReader fileReader = null;
                    BufferedReader bufferedReader = null;
                    try {
                        fileReader = new FileReader("/system/etc/vold.fstab");
                        bufferedReader = new BufferedReader(fileReader);
                        ArrayList mountPaths = new ArrayList<>();
                        // Each trimmed line is split on single spaces. It needs at least five
                        // tokens, "dev_mount" first and a label of "sdcard" or empty. The third
                        // token is taken as the mount point, so "dev_mount sdcard /mnt/sdcard auto
                        // /devices/x" yields /mnt/sdcard.
                        while (bufferedReader.ready()) {
                            String line = bufferedReader.readLine().trim();
                            if (line.startsWith("dev_mount")) {
                                String[] lineElements = line.split(" ");
                                if (lineElements.length >= 5) {
                                    if (lineElements[0].equals("dev_mount")) {
                                        if (lineElements[1].equals("sdcard") || lineElements[1].equals("")) {
                                            mountPaths.add(lineElements[2]);
                                        }
                                    }
                                }
                            }
                        }
                        // Assigned only after the whole file is read; any exception leaves it
                        // null, so no partial list is used.
                        allExternalStoragesbyFile = mountPaths;
                    } catch (Exception e) {

                    } finally {
                        // Both readers are closed quietly in finally, so a failure while closing
                        // cannot hide the result or the scan.
                        StreamUtils.closeQuietly(fileReader);
                        StreamUtils.closeQuietly(bufferedReader);
                    }
                }
                if (null != allExternalStoragesbyFile && !allExternalStoragesbyFile.isEmpty()) {
                    for (String sdpath : (ArrayList<String>) allExternalStoragesbyFile) {
                        if (isUsableStorage(sdpath) && !result.contains(sdpath)) {
                            log.debug("Add sdcard by file:" + sdpath);
                            result.add(sdpath);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 检查次存储路径对应sdcard是否可写,并存储写的方式
     */
    public static void checkSecondaryStorageWritable() {
        // Uses the cached list, so the probe sees the roots of the last scan and does not trigger
        // a rescan.
        String secondaryStoragePath = getSecondaryStoragePath();
        LogUtil.logConcat("sdcard path = ", secondaryStoragePath, log);
        String path = secondaryStoragePath;
        if (secondaryStoragePath != null) {
            // The probe folder is the app-specific files directory under the secondary root,
            // derived from getAppExternalSubPath().
            path = u8_2.b(secondaryStoragePath, "/").append(getAppExternalSubPath()).toString();
            LogUtil.logConcat("path = ", path, log);
        }
        File sdcardFileFolder = null;
        if (path != null) {
            sdcardFileFolder = new File(path);
        } else {
            log.debug("No SecondaryExternalStorage, sdcardFileFolder return null");
            // Without a secondary root, both writable and sdcardPath keep their previous values.
            return;
        }
        boolean ret = false;
        if (null != sdcardFileFolder) {
            if (sdcardFileFolder.isDirectory() || sdcardFileFolder.mkdirs()) {
                // A child named after the current millisecond time is created and then removed.
                // ret is true only if mkdir succeeds, so an existing but read-only folder still
                // counts as not writable.
                File testDir = new File(sdcardFileFolder, String.valueOf(System.currentTimeMillis()));
                try {
                    ret = testDir.mkdir();
                } catch (Exception e) {
                    log.error(null, e);
                    ErrorReporter.getInstance().report(e);
                } finally {
                    // The test directory is removed in finally whether mkdir succeeded or threw; a
                    // failed delete is only logged.
                    if (testDir.exists() && !testDir.delete()) {
                        d_2.a(testDir, new StringBuilder("Failed to delete test dir, path: "), log, null);
                    }
                }
            }
        }
        if (!ret) {
            writable = false;
            log.error(path + " not writable", null);
        }
        // Built from the probed path, a separator and "file", and assigned even when the probe
        // above failed.
        sdcardPath = PathJoiner.join(a_2.b(path), File.separator, "file");
    }

    /**
     * 获取包含SD卡和本地存储的外部存储列表
     *
     * @param cache，是否使用缓存的信息
     * @return List<String> 外部存储列表
     */
    public static synchronized ArrayList getStorageList(boolean cache) {

        // synchronized keeps a rescan and a cache refresh from interleaving with another caller's
        // read of cachedStorages.
        ArrayList storageList = null;
        // Passing false always rescans and refreshes the cache; a copy is stored and returned, so
        // callers may change their list without touching the cache.
        if (!cache || cachedStorages == null) {
            storageList = findAllExternalStorages();
            cachedStorages = new ArrayList(storageList);
        } else {
            storageList = new ArrayList(cachedStorages);
        }
        return storageList;
    }

    public static String getAppExternalSubPath() {
        // Relative path with no leading slash, for example Android/data/<package>/files, matched
        // inside absolute paths and appended to roots.
        return "Android/data/" + AppContext.context.getPackageName() + "/files";
    }

    /**
     * 通过Context获取外部存储信息，或者本地存储和SD卡
     *
     * @return List<String> 外部存储列表
     */
    private static ArrayList getAllExternalStoragesByExternalFileDirs() {
        /*
         * 如果是本地存储，其路径位于 android/data/包名/files目录，
         * 如：/storage/emulated/0/Android/data/com.example.cleaner/files
         * 
         * 如果是存储卡，只是找到该目录左侧第一个'/'的目录，作为存储卡的根目录，
         * 如：/storage/external_SD/Android/data/com.example.cleaner/files
         * 则：/storage/external_SD为SD卡根目录
         */
        log.debug("getAllExternalStoragesByExternalFileDirs");
        // Returns null when there is no context, when the array is empty, or when anything throws;
        // callers treat null and an empty list alike.
        ArrayList result = null;
        try {
            File[] externalFileDirs = null;
            Context context = AppContext.context;
            if (context != null) {
                externalFileDirs = context.getExternalFilesDirs(null);
                if (externalFileDirs.length > 0) {
                    result = new ArrayList();
                    for (File externalFileDir : externalFileDirs) {
                        log.debug("getAllExternalStoragesByExternalFileDirs, file:" + externalFileDir);
                        String path = externalFileDir.getAbsolutePath();
                        // The root is everything before the "/" that precedes the sub path. For
                        // /storage/external_SD/Android/data/<package>/files the index is 21, and
                        // substring(0, 20) gives /storage/external_SD.
                        int index = path.indexOf(getAppExternalSubPath());
                        // Requiring index > 0 skips paths that lack the sub path (index -1) and
                        // keeps index - 1 from going negative.
                        if (index > 0) {
                            result.add(path.substring(0, index - 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception discards roots already collected instead of returning a partial list.
            result = null;
        }

        return result;
    }

    /**
     * 获取本地存储和SD卡中的SD卡
     *
     * @return String 第二外部存储路径
     */
    public static String getSecondaryStoragePath() {
        ArrayList storageList = getStorageList(true);
        String sdCard = null;
        // Index 0 is taken to be the primary storage, so a list with one or no entries yields
        // null.
        if (storageList.size() > 1) {
            sdCard = (String) storageList.get(1);
        }
        return sdCard;
    }

}
