/*
 * Process-wide singleton that maps auction IDs to b_2 holders, with every map access guarded by
 * lock.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import java.util.HashMap;

import my.b_2;

public final class LockRegistry {

    public static volatile LockRegistry instance;
    public final Object lock = new Object();
    public final HashMap<String, b_2> locks = new HashMap<>();

    /**
     * Removes the entry for auctionId; an unknown ID leaves the map unchanged.
     */
    public final void releaseLock(@NonNull String auctionId) {
        b_2 lockHolder;
        synchronized (lock) {
            lockHolder = locks.remove(auctionId);
        }
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance across threads.
     */
    @NonNull
    public static LockRegistry getInstance() {
        LockRegistry localInstance = instance;
        if (localInstance == null) {
            synchronized (LockRegistry.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LockRegistry();
                }
            }
        }
        return localInstance;
    }
}
