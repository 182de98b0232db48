/*
 * Writes the email into the app settings under the key SafetyEmail, then posts the view's
 * onScanDone to the main thread.
 */
package app.download.task;

import app.controller.AppSettings;
import app.download.view.ScanView;
import app.module.AppContext;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

/**
 * Keeps the safety email the user set for passcode recovery; the security setup then closes.
 */
public final class SaveSecurityEmailRunnable implements Runnable {
    public final SetSecurityPresenter presenter;
    public final ScanView view;
    public final String email;

    public SaveSecurityEmailRunnable(SetSecurityPresenter presenter, ScanView view, String email) {
        this.presenter = presenter;
        this.view = view;
        this.email = email;
    }

    @Override
    public final void run() {
        // The write comes first, so the setup closes only after the email is stored. The email is
        // not checked here; it is passed on exactly as given.
        AppSettings.prefs.setString(view.getContext(), "SafetyEmail", email);
        AppContext.post(view::onScanDone);
    }
}
