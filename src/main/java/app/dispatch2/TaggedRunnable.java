/*
 * Deferred call whose three untyped fields are interpreted by the int selector: a track-selection
 * override, a tb_2.d call, or a status notification.
 */
package app.dispatch2;

import android.content.Context;
import android.util.Pair;

import com.ironsource.tb_2;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;

import app.callback.StatusListener;

import source.TrackSelection;
import source.TrackGroups.TrackGroup;

public final class TaggedRunnable implements Runnable {
    public final Object second;
    public final Object first;
    public final Object third;
    public final int i;

    public TaggedRunnable(Object first, Object second, Object third, int i) {
        this.i = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts the fields differently. The object order and types given to the
        // constructor must match the chosen case, or a ClassCastException is thrown when run.
        switch (i) {
            case 0:
                androidx.media3.exoplayer.h_2.a_2 holder = (androidx.media3.exoplayer.h_2.a_2) first;
                Pair pair = (Pair) second;
                TrackSelection selection = (TrackSelection) third;
                holder.this$0.h.applyTrackSelectionOverride((Integer) pair.first, (TrackGroup) pair.second, selection);
                return;
            case 1:
                tb_2.d((Context) first, (LevelPlayInitRequest) second, (LevelPlayInitListener) third);
                return;
            // Any selector other than 0 or 1 reports status code 8, with the second and third
            // objects cast to strings.
            default:
                ((StatusListener) first).onStatusChanged(8, (String) second, (String) third);
        }
    }
}
