/*
 * View contract for the states of a player screen: progress, empty, retry and dismissal, plus
 * access to its Context.
 */
package media.player;

import android.content.Context;

import app.mvp.view.BaseView;

public interface PlayerView2 extends BaseView {


    void showProgress();

    void hideProgress();

    void showEmpty();

    void dismiss();

    Context getContext();

    void showRetry();
}
