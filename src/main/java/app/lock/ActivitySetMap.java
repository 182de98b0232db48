/*
 * Groups DownloadItem sets under long keys held in a LongSparseArray, and creates the set for a
 * key on first use through getOrCreateSet. collectAll merges every stored set into one new
 * HashSet, and hasAny reports whether any key holds a non-empty set.
 */
package app.lock;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import media.DownloadItem;

public final class ActivitySetMap {
    /**
     * Public and mutable, so callers can edit or replace it directly; the readers below skip null
     * values.
     */
    public LongSparseArray<Set<DownloadItem>> entries = new LongSparseArray<>();

    /**
     * Returns the set stored under the given key, creating and storing an empty one if absent.
     */
    @NonNull
    public Set<DownloadItem> getOrCreateSet(long activityHashCode) {

        Set<DownloadItem> set = entries.get(activityHashCode);
        if (set == null) {
            set = new HashSet<>();
            entries.put(activityHashCode, set);
        }
        return set;
    }

    /**
     * An item stored under several keys appears once in the result, because the result is a
     * HashSet.
     */
    public HashSet<DownloadItem> collectAll() {
        LongSparseArray<Set<DownloadItem>> set = this.entries;
        int count = set.size();
        HashSet<DownloadItem> positions = new HashSet<>();

        for (int i = 0; i < count; i++) {
            Set<DownloadItem> mSet = set.valueAt(i);
            if (mSet != null) {
                positions.addAll(mSet);
            }
        }

        return positions;
    }

    public boolean hasAny() {
        LongSparseArray<Set<DownloadItem>> entries = this.entries;

        int count = entries.size();
        for (int i = 0; i < count; i++) {
            Set<DownloadItem> set = entries.valueAt(i);
            if (set != null && set.size() > 0) {
                return true;
            }
        }
        return false;
    }
}
