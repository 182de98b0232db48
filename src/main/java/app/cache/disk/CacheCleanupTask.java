/*
 * Cleanup task for a DiskLruCache. Under the cache's own lock, it trims the cache to size and
 * rebuilds the journal when one is required. Failures are recorded as flags on the cache rather
 * than thrown. runCleanup returns -1 on every path.
 */
package app.cache.disk;

import app.io.BlackholeSink;
import app.io.SinkUtils;

import java.io.IOException;

import app.tasks.NamedTask;

public final class CacheCleanupTask extends NamedTask {
    public final DiskLruCache diskCache;

    public CacheCleanupTask(DiskLruCache diskCache, String cleanupName) {
        super(cleanupName, true);
        this.diskCache = diskCache;
    }

    @Override
    public final long runCleanup() {
        synchronized (this.diskCache) {
            // An uninitialized or already closed cache is left untouched.
            if (this.diskCache.initialized && !this.diskCache.closed) {
                try {
                    this.diskCache.trimToSize();
                } catch (IOException e) {
                    // A failed trim sets hasJournalErrors, and the journal check below still runs.
                    this.diskCache.hasJournalErrors = true;
                }

                try {
                    if (this.diskCache.journalRebuildRequired()) {
                        this.diskCache.rebuildJournal();
                        // The redundant operation count is reset only after rebuildJournal returns
                        // without throwing.
                        this.diskCache.redundantOpCount = 0;
                    }
                } catch (IOException e) {
                    // A failed check or rebuild sets hasCleanupErrors, and journalWriter becomes a
                    // buffered BlackholeSink.
                    this.diskCache.hasCleanupErrors = true;
                    this.diskCache.journalWriter = SinkUtils.buffer(new BlackholeSink());
                }

                return -1;
            } else {
                return -1;
            }
        }
    }
}
