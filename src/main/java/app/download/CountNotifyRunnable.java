/*
 * Reports the stored index and the list's size to a TrackListener through onSizeChanged. The size
 * is read when run, so changes made to the list after construction are seen.
 */
package app.download;

import downloader.TrackListener;

import java.util.ArrayList;

public final class CountNotifyRunnable implements Runnable {
    public final TrackListener listener;
    public final int index;
    public final ArrayList items;

    public CountNotifyRunnable(TrackListener trackListener, int i, ArrayList arrayList) {
        this.listener = trackListener;
        this.index = i;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onSizeChanged(this.index, this.items.size());
    }
}
