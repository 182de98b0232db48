/*
 * Declares the lifecycle calls a view drives on its presenter, from create, attach, start and stop
 * through detach and onDestroy2, plus registration of destroy listeners.
 */
package app.mvp;

import android.os.Bundle;

import app.presenter.PresenterDestroyListener;

import app.mvp.view.BaseView;

public interface Presenter {
   void addDestroyListener(PresenterDestroyListener listener);

   void attachView(BaseView view);

   void detachView();

   void onCreate(Bundle savedInstanceState);

   void onDestroy2();

   void start();

   void stop();

   public interface DestroyListener {
      void onDestroy();
   }
}
