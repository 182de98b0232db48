package actions;

import app.data.SecurityHelper;
import app.download.view.ScanView;

import com.drasavik.main.ui.presenter.SetSecurityPresenter;

/**
 * Kind 2: the stored security question and answer fill the security setup (dropped when no view
 * is attached).
 */
public final class SecurityAction implements Runnable {
    public final int kind;
    public final SetSecurityPresenter presenter;
    public final SecurityHelper helper;

    public SecurityAction(int kind, SetSecurityPresenter presenter, SecurityHelper helper) {
        this.kind = kind;
        this.presenter = presenter;
        this.helper = helper;
    }

    @Override
    public final void run() {
        ScanView view = (ScanView) presenter.view;
        if (view != null) {
            view.onScanResult(helper);
        }
    }
}
