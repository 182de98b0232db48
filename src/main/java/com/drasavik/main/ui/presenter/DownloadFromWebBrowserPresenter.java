/*
 * Presenter for a LoginView that stores browser-tab thumbnails, favicons and titles through
 * runnables and keeps the current tab id in preferences. onViewAttached caches the
 * WebBrowserTabController, which onThumbnailLoading and setThumbnail then use directly, so those
 * two need a prior attach. The other handlers stop when there is no attached view or context.
 * Otherwise they queue their work, some on defaultExecutor and others on backgroundExecutor.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.j0_2;

import app.controller.AppSettings;
import app.controller.WebBrowserTabController;
import app.download.task.NavigateNewUrlInNewTabRunnable;
import app.download.task.SaveFaviconRunnable;
import app.download.task.SaveThumbnailRunnable;
import app.download.task.UpdateTabTitleRunnable;
import app.download.view.LoginView;
import app.download.view.ThumbnailView;
import app.module.AppExecutors;
import app.module.Logger;
import app.mvp.BasePresenter;
import app.mvp.view.BaseView;

public class DownloadFromWebBrowserPresenter extends BasePresenter
    implements ThumbnailView {

  public static final Logger LOG = Logger.of(DownloadFromWebBrowserPresenter.class);

  public WebBrowserTabController tabRepository;

  @Override
  public void onViewAttached(BaseView view) {
    tabRepository = WebBrowserTabController.getInstance(((LoginView) view).getContext());
  }

  @Override
  public void onThumbnailLoading(long tabId) {
    // Unlike the other handlers, this one does not check the view; it relies on the controller's
    // appContext.
    Context context = tabRepository.appContext;
    AppSettings.prefs.putLong(context, "current_tab_id", tabId);
  }

  @Override
  public void showPlaceholder(@Nullable String urlOrTitle) {
    LoginView view = (LoginView) this.view;
    if (view == null) {
      return;
    }
    j0_2 command =
        new j0_2(3, this, urlOrTitle);
    AppExecutors.defaultExecutor.execute(command);
  }

  @Override
  public void setThumbnailPath(long tabId, String path) {
    LoginView view = (LoginView) this.view;
    if (view == null || view.getContext() == null) {
      return;
    }
    // tabId and path go to NavigateNewUrlInNewTabRunnable on defaultExecutor, not the background
    // executor used for saving.
    NavigateNewUrlInNewTabRunnable r = new NavigateNewUrlInNewTabRunnable(tabId, this, path);
    AppExecutors.defaultExecutor.execute(r);
  }

  @Override
  public void setThumbnail(long tabId, Bitmap bitmap) {
    LoginView view = (LoginView) this.view;
    if (view == null || view.getContext() == null) {
      return;
    }
    // A null bitmap is not cached, and updateThumbnail then logs and returns, but showLoginForm
    // still runs.
    if (bitmap != null) {
      tabRepository.tabStates.put(tabId, bitmap);
    }
    updateThumbnail(tabId, bitmap);
    view.showLoginForm();
  }

  @Override
  public void updateThumbnail(long tabId, Bitmap bitmap) {
    LoginView view = (LoginView) this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    // Saving is skipped for a null bitmap; only an error log records it.
    if (bitmap == null) {
      LOG.error("thumbnail is null. Cancel updateThumbnailWithOperation", null);
      return;
    }
    SaveThumbnailRunnable r = new SaveThumbnailRunnable(this, context, bitmap, tabId);
    AppExecutors.backgroundExecutor.execute(r);
  }

  @Override
  public void onThumbnailSaved(long tabId, String fileName) {
    LoginView view = (LoginView) this.view;
    if (view == null || view.getContext() == null) {
      return;
    }
    UpdateTabTitleRunnable r = new UpdateTabTitleRunnable(tabId, this, fileName);
    AppExecutors.backgroundExecutor.execute(r);
  }

  @Override
  public void onThumbnailReady(long tabId, Bitmap bitmap) {
    LoginView view = (LoginView) this.view;
    if (view == null) {
      return;
    }
    Context context = view.getContext();
    if (context == null) {
      return;
    }
    // Fetches the controller for the current context instead of using the cached tabRepository
    // field.
    WebBrowserTabController tabRepository = WebBrowserTabController.getInstance(context);
    SaveFaviconRunnable r = new SaveFaviconRunnable(bitmap, context, tabRepository, tabId);
    AppExecutors.backgroundExecutor.execute(r);
  }
}
