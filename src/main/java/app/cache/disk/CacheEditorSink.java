/*
 * Wraps the sink for one cache entry. On its first close it lowers the entry's open sink count,
 * and it removes the entry from the cache once that count reaches zero while removal is pending.
 * The closed flag makes repeated close calls lower the count only once.
 */
package app.cache.disk;

import app.io.ForwardingSink;
import app.io.Sink;

import java.io.IOException;

public final class CacheEditorSink extends ForwardingSink {
    public final DiskLruCache cache;
    public final DiskLruCache.DiskLruCacheEntry entry;
    public boolean closed;

    public CacheEditorSink(Sink delegate, DiskLruCache lruCache, DiskLruCache.DiskLruCacheEntry entry) {
        super(delegate);
        this.cache = lruCache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // The delegate is closed on every call, before the closed check, even when this sink was
        // already closed.
        super.close();
        if (!closed) {
            closed = true;
            synchronized (this.cache) {
                // Remove the entry once its last open sink is closed and removal is pending.
                if (--this.entry.openSinkCount == 0 && this.entry.removalPending) {
                    this.cache.removeEntry(this.entry);
                }
            }
        }
    }
}
