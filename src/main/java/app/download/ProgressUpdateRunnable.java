/*
 * Forwards one progress report with a count fixed at construction. CopyFilesRunnable posts one per
 * copied chunk, passing the current file's bytes and the bytes of earlier files, so the listener
 * sees progress across the whole batch.
 */
package app.download;

import downloader.TrackListener;

public final class ProgressUpdateRunnable implements Runnable {
    public final TrackListener listener;
    public final int index;
    public final int count;
    public final long currentBytes;
    public final long copiedBytes;
    public final long totalBytes;

    public ProgressUpdateRunnable(TrackListener trackListener, int i, int i2, long j2, long j3, long j4) {
        this.listener = trackListener;
        this.index = i;
        this.count = i2;
        this.currentBytes = j2;
        this.copiedBytes = j3;
        this.totalBytes = j4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onProgress(this.index, this.count, this.currentBytes + this.copiedBytes, this.totalBytes);
    }
}
