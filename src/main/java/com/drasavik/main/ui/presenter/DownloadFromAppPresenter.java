/*
 * Presenter for a NotifyView that starts a background job when created, loads a task title or a
 * default folder on request, and cancels its refresh countdown on destroy. Work goes to
 * AppExecutors.backgroundExecutor only after the view and its context are checked.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.applovin.impl.va_2;

import app.download.task.LoadDefaultFolderRunnable;
import app.download.task.LoadTaskTitleRunnable;
import app.download.view.LifecycleView;
import app.download.view.NotifyView;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.timer.RefreshTimer;

public class DownloadFromAppPresenter extends BasePresenter<NotifyView>
    implements LifecycleView {

  public static final Logger log = Logger.of(DownloadFromAppPresenter.class);

  public RefreshTimer refreshTimer = new RefreshTimer();

  @Override
  public void onCreated() {
    log.info("refreshTabCount");
    AppExecutors.backgroundExecutor.execute(
        new va_2(this, 4));
  }

  @Override
  public void onViewStarted() {
    NotifyView view = (NotifyView) this.view;
  }

  @Override
  public void onDestroy() {
    // refreshTimer is set to null after cancelling, so a second onDestroy does nothing.
    if (refreshTimer != null) {
      CountDownTimer timer = refreshTimer.countDownTimer;
      if (timer != null) {
        timer.cancel();
      }
      refreshTimer = null;
    }
  }

  @Override
  public void onTaskBound(long taskId) {
    NotifyView view = (NotifyView) this.view;
    if (view == null || view.getContext() == null) {
      return;
    }
    // The view and context are read and checked a second time before use; either being null ends
    // the call.
    view = (NotifyView) this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    LoadTaskTitleRunnable r = new LoadTaskTitleRunnable(this, context, taskId, view);
    AppExecutors.backgroundExecutor.execute(r);
  }

  @Override
  public void onUrlReceived(String url) {
    NotifyView view = (NotifyView) this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    // The url is passed on unchanged, with no empty or format check here.
    AppExecutors.backgroundExecutor.execute(new LoadDefaultFolderRunnable(this, context, url));
  }
}
