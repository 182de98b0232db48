/*
 * Loads security settings for SetSecurityPresenter from AppSettings according to option and posts
 * the result through AppContext.post. Option 1 loads the security question info into a
 * SecurityHelper, option 2 loads the safety email, and any other value does nothing.
 */
package app.download.task;

import com.applovin.impl.nc_2;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;

import app.controller.AppSettings;
import app.download.view.ScanView;
import app.module.AppContext;

import actions.SecurityAction;

import app.data.SecurityHelper;

public final class SecurityOptionRunnable implements Runnable {
    public final SetSecurityPresenter presenter;
    public final int option;
    public final ScanView view;

    public SecurityOptionRunnable(SetSecurityPresenter presenter, int option, ScanView view) {
        this.presenter = presenter;
        this.option = option;
        this.view = view;
    }

    @Override
    public final void run() {
        String email;
        final SetSecurityPresenter presenter = this.presenter;
        int option = this.option;
        final ScanView view = this.view;
        if (option != 1) {
            if (option != 2) {
                return;
            }
            email = AppSettings.getSafetyEmail(view.getContext());
            // The email is posted through nc_2 with 3 and the presenter, whatever value
            // AppSettings returned.
            AppContext.post(new nc_2(3, presenter, email));
            return;
        }
        String info = AppSettings.getSecurityQuestionInfo(view.getContext());
        SecurityHelper helper = new SecurityHelper();
        helper.setInfo(info);
        // setInfo runs before posting, so SecurityAction receives a helper that already holds the
        // info.
        AppContext.post(new SecurityAction(2, presenter, helper));
    }
}
