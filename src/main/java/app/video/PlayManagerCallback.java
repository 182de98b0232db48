package app.video;

import app.cast.CastingAdapter;
import app.model.PlaySpeed;

/** What the full-screen widgets ask of the play manager: the playlist, seeks, speed, repeat and floating play. */
public interface PlayManagerCallback {
    int getCurrentIndex();

    CastingAdapter getAdapter();

    void requestFloatingWindow();

    void onPlaySpeedSelected(PlaySpeed playSpeed, boolean fromMenu);

    void onPlaylistItemClicked(int index);

    void onProgressTuneStart(long position);

    void onProgressTuneStop(long position);

    void onProgressTuning(long position);

    void onRepeatModeClicked();
}
