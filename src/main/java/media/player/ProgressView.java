package media.player;

import android.content.Context;

import app.mvp.view.BaseView;

public interface ProgressView extends BaseView {


    void showBuffering();

    void hideBuffering();

    /**
     * The interface fixes no range for code or extra; message goes along with them.
     */
    void showError(int code, int extra, String message);

    void startSeeking();

    void setLooping(boolean looping);

    void finish3();

    void setSpeed(float speed);

    Context getContext();

    void setBrightness(float brightness);

    void showTitle();

    void hideTitle();
}
