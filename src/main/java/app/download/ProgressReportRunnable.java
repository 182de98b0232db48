/*
 * Forwards one progress report to a TrackListener: the index, the list size read at run time, the
 * sum of current and copied bytes as the amount done, and the total. Example: 20 current plus 80
 * copied of 200 reports 100 of 200.
 */
package app.download;

import downloader.TrackListener;

import java.util.ArrayList;
import java.util.List;

public final class ProgressReportRunnable implements Runnable {
    public final TrackListener listener;
    public final int index;
    public final List items;
    public final long currentBytes;
    public final long copiedBytes;
    public final long totalBytes;

    public ProgressReportRunnable(TrackListener trackListener, int i, ArrayList arrayList, long j2, long j3, long j4) {
        this.listener = trackListener;
        this.index = i;
        this.items = arrayList;
        this.currentBytes = j2;
        this.copiedBytes = j3;
        this.totalBytes = j4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onProgress(this.index, this.items.size(), this.currentBytes + this.copiedBytes, this.totalBytes);
    }
}
