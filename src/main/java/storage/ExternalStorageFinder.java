/*
 * Collects storage root paths for the device, with the primary external storage first. Further
 * sources are then tried in turn until the list holds more than one path: the app's external files
 * dirs, StorageManager volumes via reflection, the SECONDARY_STORAGE variable, output of the mount
 * command, and /system/etc/vold.fstab. Candidates from those sources must pass isValidStoragePath
 * and are added once each. getStoragePaths caches the first result under the class lock.
 * GeneralThinkFile reads element 1 as the secondary storage and records its findings in
 * permissionState and primaryStoragePath.
 */
package storage;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.module.AppContext;
import app.module.Logger;

import app.util2.FileUtils2;
import app.util2.StreamUtils;

import com.apm.insight.runtime.q_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class ExternalStorageFinder {

    public static final Logger LOG = new Logger(Logger.tag(""));
    /**
     * Stays 0 until GeneralThinkFile.delete probes secondary storage. It then becomes 1 when a
     * directory could not be created there, and -1 otherwise.
     */
    public static volatile int permissionState = 0;
    /**
     * Guarded by the class lock. Copies are handed out, so callers cannot change it.
     */
    public static ArrayList cachedStoragePaths;
    /**
     * The app files folder on the second storage path, filled in by GeneralThinkFile.delete and
     * null until then.
     */
    public static String primaryStoragePath = null;


    public static boolean isValidStoragePath(String path) {
        if (path == null) return false;
        // A path counts as storage only when q_2.j accepts it and its reported total size is
        // positive, so a zero-size mount point is rejected.
        if (q_2.j(path)) {
            long totalSize = FileUtils2.getStorageInfo(path).totalSize;
            if (totalSize > 0) {
                LOG.debug("SdcardPath: " + path + " exist.");
                return true;
            } else {
                LOG.debug("" + path + " total size is 0. Not set it as storage.");
                return false;
            }
        } else {
            LOG.debug("" + path + " doesn't exist. Not set it as storage.");
            return false;
        }
    }

    public static ArrayList findAllStoragePaths() {
        ArrayList arrayList = new ArrayList();
        String path;

        LOG.debug("findAllExternalStorage");

        File directory = Environment.getExternalStorageDirectory();
        if (directory != null) {
            // The primary storage is added without validation and sits at index 0 when present.
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            LOG.debug("add device storage:" + path);
            arrayList.add(path);
        } else {
            LOG.debug("Device storage is null");
        }

        ArrayList arraylist = null;

        LOG.debug("Get sdcard from ExternalFileDir");
        // Get SdCard from ExternalFilesDir
        LOG.debug("getAllExternalStoragesByExternalFileDirs");
        // [/storage/emulated/0/Android/data/Packagename/files]
        try {
            if (AppContext.context != null) {
                File[] extFiles = AppContext.context.getExternalFilesDirs(null);
                if (extFiles != null && extFiles.length > 0) {
                    arraylist = new ArrayList();
                    for (File extFile : extFiles) {
                        LOG.debug("getAllExternalStoragesByExternalFileDirs, file:" + extFile);
                        path = extFile.getAbsolutePath();
                        // Cuts each app files dir back to its volume root. index points at the
                        // Android/data fragment, and one more step drops the slash before it, so
                        // "/storage/emulated/0/Android/data/<package>/files" becomes
                        // "/storage/emulated/0". Dirs without the fragment are skipped.
                        int index = path.indexOf("Android/data/" + AppContext.context.getPackageName() + "/files");
                        if (index > 0) {
                            index -= 1;
                            arraylist.add(path.substring(0, index));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure discards the partial list, so nothing from this source is used.
            arraylist = null;
        }
        if (arraylist != null && arraylist.size() > 0) {
            Iterator arItr = arraylist.iterator();
            while (arItr.hasNext()) {
                path = (String) arItr.next();
                if (isValidStoragePath(path)) {
                    if (!arrayList.contains(path)) {
                        LOG.debug("Add sdcard by Android ExternalFileDirs:" + path);
                        arrayList.add(path);
                    }
                }
            }
        }

        // Two paths mean a secondary storage was found, so later sources are skipped. The same
        // check follows each source.
        if (arrayList.size() > 1) {
            return arrayList;
        }

        if (AppContext.context != null) {
            String path1 = null;
            Context context = AppContext.context;
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            try {
                // StorageManager.getVolumeList and the StorageVolume getters are reached by
                // reflection, and only the first removable volume is taken. On any caught failure
                // path1 stays null, which isValidStoragePath rejects.
                Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = sm.getClass().getMethod("getVolumeList");
                Method getPath = storageVolumeClazz.getMethod("getPath");
                Method isRemovable = storageVolumeClazz.getMethod("isRemovable", new Class[0]);
                Object result = getVolumeList.invoke(sm, new Object[]{});
                // Walks the result with java.lang.reflect.Array, since its element type is only
                // known reflectively.
                for (int i = 0, length = Array.getLength(result); i < length; ++i) {
                    Object storageVolumeElement = Array.get(result, i);
                    String volumePath = (String) getPath.invoke(storageVolumeElement);
                    boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                    if (true == removable) {
                        path1 = volumePath;
                        break; // use the first removable volume
                    }
                }
            } catch (ClassNotFoundException e) {
                LOG.warn(null,e);
            } catch (InvocationTargetException e) {
                LOG.warn(null,e);
            } catch (NoSuchMethodException e) {
                LOG.warn(null,e);
            } catch (IllegalAccessException e) {
                LOG.warn(null,e);
            }
            LOG.debug("Get sdcard by StorageManager:" + path1);
            if (isValidStoragePath(path1)) {
                if (!arrayList.contains(path1)) {
                    LOG.debug("Add sdcard by StorageManager:" + path1);
                    arrayList.add(path1);
                }
            }
        }
        if (arrayList.size() > 1) {
            return arrayList;
        }

        // The environment variable is read as a single path; when it is unset the value is null
        // and gets rejected.
        String path1 = System.getenv("SECONDARY_STORAGE");
        LOG.debug("get storage by SECONDARY_STORAGE:" + path1);
        if (isValidStoragePath(path1)) {
            if (!arrayList.contains(path1)) {
                LOG.debug("Add sdcard by SECONDARY_STORAGE:" + path1);
                arrayList.add(path1);
            }
        }
        if (arrayList.size() > 1) {
            return arrayList;
        }

        LOG.debug("Get sdcard from Command");

        arraylist = new ArrayList();
        //below, try get sdcard from command
        try {
            // Runs mount with stderr merged into stdout and reads all output to the end before
            // calling waitFor.
            Process process = new ProcessBuilder().command(new String[]{"mount"}).redirectErrorStream(true).start();
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            String theMount = "";
            int read;
            // Chunks are decoded with the default charset and joined into one string before being
            // split into lines.
            while ((read = is.read(buffer)) != -1) {
                theMount = theMount + new String(buffer, 0, read);
            }
            is.close();
            process.waitFor();
            String[] mountlines = theMount.split("\n");
            for (String thisMount : mountlines) {
                if (thisMount.toLowerCase(Locale.US).contains("asec"))
                    continue;
                if (!thisMount.matches(""))
                    continue;
                //foreach line get the mount point
                String[] pars = thisMount.split(" ");
                //check each part for the mount point
                for (String p : pars) {
                    // From each kept line, every space-separated token that starts with / and does
                    // not contain vold becomes a candidate, added once.
                    if (!p.startsWith("/"))
                        continue;
                    if (p.toLowerCase(Locale.US).contains("vold"))
                        continue;
                    if (!arraylist.contains(p)) {
                        arraylist.add(p);
                    }
                }
            }
        } catch (Exception ex) {
            // A failure is only logged, and tokens gathered before it are still checked below.
            LOG.error(ex.getMessage(), ex);
        }

        if (arraylist != null && arraylist.size() > 0) {
            Iterator arItr = arraylist.iterator();
            while (arItr.hasNext()) {
                path = (String) arItr.next();
                if (isValidStoragePath(path)) {
                    if (!arrayList.contains(path)) {
                        LOG.debug("Add sdcard by Command:" + path);
                        arrayList.add(path);
                    }
                }
            }
        }
        if (arrayList.size() > 1) {
            return arrayList;
        }

        LOG.debug("Get sdcard from File");
        //below, try get sdcard from file
        ArrayList fstabList = null;
        File sdcardFileFolder = new File("/system/etc/vold.fstab");
        if (sdcardFileFolder.exists()) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader("/system/etc/vold.fstab");
                br = new BufferedReader(fr);
                ArrayList mountPoints = new ArrayList();
                while (br.ready()) {
                    String line = br.readLine().trim();
                    // dev_mount lines with at least five fields and a matching label in field 1
                    // contribute field 2, the mount point.
                    if (line.startsWith("dev_mount")) {
                        String[] lineElements = line.split(" ");
                        if (lineElements.length >= 5 && lineElements[0].equals("dev_mount")) {
                            if (lineElements[1].equals("sdcard") || lineElements[1].equals("")) {
                                String sdcardstring = lineElements[2];
                                mountPoints.add(sdcardstring);
                            }
                        }
                    }
                }
                // The list is kept only if the whole file was read; an exception leaves fstabList
                // null.
                fstabList = mountPoints;
            } catch (Exception e) {
                // an unreadable fstab yields no paths
            } finally {
                StreamUtils.closeQuietly(fr);
                StreamUtils.closeQuietly(br);
            }
        }

        if (fstabList != null) {
            Iterator arItr = fstabList.iterator();
            while (arItr.hasNext()) {
                path = (String) arItr.next();
                if (!isValidStoragePath(path)) {
                    continue;
                }
                if (!arrayList.contains(path)) {
                    LOG.debug("Add sdcard by file:" + path);
                    arrayList.add(path);
                }
            }
        }

        // May hold a single path, or none when every source fails.
        return arrayList;
    }

    public static ArrayList getStoragePaths() {
        // The first call does the slow search under the class lock, stores a copy and returns the
        // original list. Later calls return fresh copies, so callers may modify what they get.
        synchronized (ExternalStorageFinder.class) {
            if (cachedStoragePaths == null) {
                ArrayList list = findAllStoragePaths();
                cachedStoragePaths = new ArrayList(list);
                return list;
            }
            return new ArrayList(cachedStoragePaths);
        }
    }

}
