/*
 * Captures a track-selection request so it can run later as a Runnable, then hands it to the
 * holder's selector.
 */
package app.dispatch2;

import android.util.Pair;

import source.TrackInfo;
import source.TrackSelection;
import source.TrackSelector;
import source.TrackGroups.TrackGroup;

public final class TrackSelectionRunnable implements Runnable {
    public final TrackInfo selection;
    public final Pair pair;
    public final androidx.media3.exoplayer.h_2.a_2 holder;
    public final TrackSelection listener;

    public TrackSelectionRunnable(androidx.media3.exoplayer.h_2.a_2 holder, Pair pair, TrackInfo selection, TrackSelection listener) {
        this.holder = holder;
        this.pair = pair;
        this.selection = selection;
        this.listener = listener;
    }

    @Override
    public final void run() {
        TrackSelector trackSelector = holder.this$0.h;
        Pair pair = this.pair;
        // The pair must carry an Integer first and a TrackGroup second. Other types fail with
        // ClassCastException only when run, not when constructed.
        trackSelector.applyTrackSelection((Integer) pair.first, (TrackGroup) pair.second, selection, listener);
    }
}
