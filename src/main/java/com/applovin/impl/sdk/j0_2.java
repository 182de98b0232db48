package com.applovin.impl.sdk;

import androidx.media3.common.PlaybackException;

import app.controller.AppSettings;
import app.controller.WebBrowserTabController;
import app.download.view.LoginView;
import app.module.AppContext;
import app.player.ui.ExoVideoView;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

/**
 * Kind 3 picks the tab the browser opens on: the current tab if its row still exists, else a new
 * tab; kind 5 then shows that tab with the url to open (null keeps its page). Kind 4 shows a
 * player view again and reports its playback error to the player's listener.
 */
public final class j0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final long tabId;

    public j0_2(int kind, Object target, Object argument) {
        this(kind, target, argument, 0L);
    }

    public j0_2(int kind, Object target, Object argument, long tabId) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.tabId = tabId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                DownloadFromWebBrowserPresenter presenter = (DownloadFromWebBrowserPresenter) target;
                WebBrowserTabController controller = presenter.tabRepository;
                long currentTabId = AppSettings.getCurrentTabId(controller.appContext);
                if (currentTabId <= 0 || controller.tabDbHelper.queryTab(currentTabId) == null) {
                    currentTabId = controller.insertTab(0L);
                }
                AppContext.post(new j0_2(5, presenter, argument, currentTabId));
                return;
            }
            case 4: {
                ExoVideoView view = (ExoVideoView) target;
                view.showIfHidden();
                if (view.listener != null) {
                    ((app.video.PlayerListener) view.listener).onError(((PlaybackException) argument).errorCode);
                }
                return;
            }
            default: {
                LoginView view = (LoginView) ((DownloadFromWebBrowserPresenter) target).view;
                if (view != null) {
                    view.onAccountBound(tabId, (String) argument);
                }
            }
        }
    }
}
