/*
 * Holds the download service's lifecycle flags behind one monitor, plus a version counter that
 * lets queued work check whether it still belongs to the live start.
 */
package com.drasavik.main.business.download.service;

// Start and stop state of the download service; version changes on every update.
public final class DownloadState {
    public long version;
    public boolean requested;
    public boolean destroyed;
    public boolean started;
    public int startId;

    public final synchronized void markRequested() {
        version++;
        requested = true;
    }

    public final synchronized void markDestroyed() {
        destroyed = true;
        version++;
    }

    /**
     * Example: a StartRequest taken at version 3. After one markRequested the version is 4, so
     * isCurrent is false while isActive still holds.
     */
    public final synchronized boolean isCurrent(StartRequest request) {
        return isActive(request) && request.version == version;
    }

    public final synchronized boolean isActive(StartRequest request) {
        return started && !destroyed && request.startId == startId;
    }

    public static final class StartRequest {
        public final int startId;
        public final long version;

        public StartRequest(int startId, long version) {
            this.startId = startId;
            this.version = version;
        }
    }
}
