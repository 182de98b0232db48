/*
 * Runs one action against a MainPresenter, chosen by type. Only type 0 is handled, and any other
 * type returns without effect.
 */
package app.download.task;

import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadedTaskData;
import com.drasavik.main.ui.presenter.MainPresenter;

import app.module.Logger;
import app.mvp.BasePresenter;
import app.download.view.MainPageView;

import java.io.IOException;
import java.util.HashSet;

/**
 * Type 0 has the main view refresh its page after a download changed.
 */
public final class InstallationRegistrationTask implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The view argument is not stored. run reads the presenter's view instead, so it refreshes
     * whatever page is attached at run time.
     */
    public InstallationRegistrationTask(int type, MainPresenter mainPresenter, MainPageView view) {
        this.type = type;
        this.target = mainPresenter;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                BasePresenter presenter = (MainPresenter) this.target;
                Logger logger = MainPresenter.logger;
                MainPageView view = (MainPageView) presenter.view;
                // A detached presenter, meaning a null view, makes this a no-op.
                if (view != null) view.requestMainPageRefresh();
                break;
            }
        }
    }
}
