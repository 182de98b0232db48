/*
 * A Runnable that clears the web video screen's autoPlayFailed flag and updates its play controls.
 * With showLoading true, it calls release and then skipForward on the playback controls and shows
 * the pause button. Otherwise, it only calls release and shows the play button.
 */
package app.cast2;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import media.player.PlaybackControls;

import app.mvp.PresenterHolder;

public final class CastWebVideoUiRunnable implements Runnable {
    public final boolean showLoading;
    public final CastWebVideoActivity activity;

    public CastWebVideoUiRunnable(CastWebVideoActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public final void run() {
        CastWebVideoActivity activity = this.activity;
        PresenterHolder<PlaybackControls> mediaListViewHolder = activity.presenterHolder;
        activity.autoPlayFailed = false;
        if (showLoading) {
            mediaListViewHolder.get().release();
            mediaListViewHolder.get().skipForward();
            // Each branch leaves exactly one of the play and pause buttons visible and sets the
            // other to GONE.
            activity.playButton.setVisibility(View.GONE);
            activity.pauseButton.setVisibility(View.VISIBLE);
            return;
        }
        mediaListViewHolder.get().release();
        activity.playButton.setVisibility(View.VISIBLE);
        activity.pauseButton.setVisibility(View.GONE);
    }
}
