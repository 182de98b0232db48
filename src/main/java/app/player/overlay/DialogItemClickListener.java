/*
 * Applies a track choice when a dialog option is clicked: it rebuilds the player's track
 * parameters with an override for the target track group, then calls dialog.e and dismisses the
 * dialog.
 */
package app.player.overlay;

import android.view.View;

import collect.ImmutableItems;
import collect.SingleItemList;

import com.google.android.exoplayer2.ui.d_2;

import app.player.PlayerEvents;

import selection.TrackOverride;
import selection.TrackParameters;

import source.SelectableTrackGroup;

public final class DialogItemClickListener implements View.OnClickListener {
    public final d_2.j_2 option;
    public final d_2.k_2 dialog;
    public final PlayerEvents player;
    public final SelectableTrackGroup target;

    public DialogItemClickListener(d_2.k_2 playbackControlDialog, PlayerEvents player, SelectableTrackGroup trackGroup, d_2.j_2 option) {
        this.dialog = playbackControlDialog;
        this.player = player;
        this.target = trackGroup;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        // buildUpon starts from the player's current parameters, so only the override and the
        // track type set below change.
        final TrackParameters.Builder preference = player.getTrackParameters().buildUpon();
        // The override holds exactly one track index, option.b.
        SingleItemList trackIndices = ImmutableItems.of(option.b);
        player.setTrackParameters(preference.setOverride(new TrackOverride(target, trackIndices)).setTrackType(option.a.c.d).build());
        // This runs only after setTrackParameters has returned, and the dismiss comes last.
        dialog.e(option.c);
        dialog.this$0.l.dismiss();
    }
}
