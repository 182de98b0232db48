/*
 * Hands out one lazily built instance per process, whose cacheDir is a "subtitle" folder under the
 * app's cache directory; the first caller's context fixes that folder.
 */
package loading;

import android.content.Context;

import java.io.File;

/**
 * The app's folder for cached subtitle data, one per process.
 */
public final class FileCacheManager {
    private static volatile FileCacheManager instance;

    public final File cacheDir;

    private FileCacheManager(Context context) {
        // Only the path is built here; the folder itself is not created.
        this.cacheDir = new File(context.getCacheDir(), "subtitle");
    }

    public static FileCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new FileCacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }
}
