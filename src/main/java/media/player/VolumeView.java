/*
 * View contract for volume and mute state, slideshow progress, showing controls and finishing,
 * with access to its Context.
 */
package media.player;

import android.content.Context;

import app.mvp.view.BaseView;

public interface VolumeView extends BaseView {


    void showControls();

    void setSlideshowProgress(int progress);

    void finish2();

    Context getContext();

    void setMuted(boolean muted);

    void setVolume(int volume);
}
