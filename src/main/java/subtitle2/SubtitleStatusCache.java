package subtitle2;

import android.util.LruCache;

import app.module.Logger;

/**
 * Subtitle status holder with an LRU cache
 */
public final class SubtitleStatusCache {

    public static final Logger LOG = new Logger("SubtitleStatusCheckController");
    /**
     * One instance per process, holding at most 200 entries with least recently used eviction.
     */
    public static final LruCache<String, Boolean> cache = new LruCache<>(200);
}
