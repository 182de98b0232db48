/*
 * View contract that receives playback updates: duration in seconds and position, playing state,
 * media end, auto-play success or failure, moving to the next or previous media, and leaving
 * casting.
 */
package media.player;

import android.content.Context;

import app.mvp.view.BaseView;

public interface ProgressView extends BaseView {


    void onMediaEnded();

    void onWebPageReady();

    void onAutoPlayFailed(int code, int extra, String message);

    void playNextMedia();

    void setPlaying(boolean playing);

    void exitCasting();

    void setDuration(float seconds);

    Context getContext();

    void setPosition(float position);

    void playPreviousMedia();

    void onAutoPlaySucceeded();
}
