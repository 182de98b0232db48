package feedback;

import android.content.Context;

import app.controller.DownloadPaths;
import app.media.CrashHandler;
import app.module.Logger;
import app.util2.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the app's log and crash log into one temporary file that a feedback carries, under the
 * cache's "feedback" folder, and removes it after the send.
 */
public final class TempFileManager {
    public static final Logger LOG = new Logger("TempFileManager");
    public final Context context;

    public TempFileManager(Context context) {
        this.context = context;
    }

    public File getDir() {
        return new File(context.getCacheDir(), "feedback");
    }

    /** Empties the folder of files left from earlier sends. */
    public void prepare() {
        File dir = getDir();
        if (dir.exists()) {
            FileUtils2.delete(dir);
        }
        dir.mkdirs();
    }

    /** The log file to attach, or null when there is no log to send. */
    public File createFile() {
        File out = new File(getDir(), "logs.txt");
        File[] sources = {new File(DownloadPaths.getLogDir(context), "log.txt"), new File(CrashHandler.getCrashLogPath(context))};
        boolean any = false;
        try (OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (File source : sources) {
                if (!source.isFile()) {
                    continue;
                }
                any = true;
                output.write(("==== " + source.getName() + " ====\n").getBytes());
                try (InputStream input = new FileInputStream(source)) {
                    int count;
                    while ((count = input.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            LOG.error("Failed to collect logs", e);
            return null;
        }
        if (!any) {
            out.delete();
            return null;
        }
        return out;
    }

    public void delete(File file) {
        if (file != null && file.exists() && !file.delete()) {
            LOG.warn("Failed to delete " + file);
        }
    }
}
