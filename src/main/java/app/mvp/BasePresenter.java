/*
 * Gives presenters a fixed lifecycle in which each final Presenter method forwards to an empty
 * hook that subclasses override, such as attachView to onViewAttached and stop to onViewStopped.
 * The view is stored on attach and cleared on detach. detachView also drops all work posted to the
 * shared main-thread handler. onDestroy2 notifies every registered destroy listener first and then
 * calls onPresenterDestroyed.
 */
package app.mvp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.presenter.PresenterDestroyListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.mvp.view.BaseView;

public class BasePresenter<V extends BaseView> implements Presenter {

   /**
    * Copy-on-write list, so onDestroy2 iterates a snapshot and a listener that adds or removes
    * listeners while being notified causes no ConcurrentModificationException.
    */
   public final CopyOnWriteArrayList<DestroyListener> destroyListeners = new CopyOnWriteArrayList<>();
   @Nullable
   public Object view;
   public final Handler mainHandler = new Handler(Looper.getMainLooper());

   @Override
   public final void attachView(BaseView view) {
      this.view = view;
      this.onViewAttached((V) view);
   }

   @Override
   public final void addDestroyListener(PresenterDestroyListener listener) {
      this.destroyListeners.add(listener);
   }

   public void onViewAttached(V view) {
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The returned thread is not used.
      Thread.currentThread();
      this.onPresenterCreated();
   }

   public void onPresenterCreated() {
   }

   public void onViewDetached() {
   }

   @Override
   public final void detachView() {
      // The hook runs before the handler is cleared and the view is nulled, so subclasses can
      // still reach the view here.
      this.onViewDetached();
      this.mainHandler.removeCallbacksAndMessages(null);
      this.view = null;
   }

   @Override
   public final void onDestroy2() {
      Iterator iterator = this.destroyListeners.iterator();

      while(iterator.hasNext()) {
         ((Presenter.DestroyListener)iterator.next()).onDestroy();
      }

      this.onPresenterDestroyed();
   }

   public void onPresenterDestroyed() {
   }

   @Override
   public final void start() {
      this.onViewStarted();
   }

   public void onViewStarted() {
   }

   @Override
   public final void stop() {
      this.onViewStopped();
   }

   public void onViewStopped() {
   }
}
