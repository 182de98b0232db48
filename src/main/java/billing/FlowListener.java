package billing;

import android.os.Handler;
import android.os.Looper;

import app.presenter.contract.FragmentContract;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

/**
 * Shows the "preparing purchase" progress when getting ready for Play's purchase screen takes more
 * than a moment; PurchaseFlowCallback hides it again, or cancels it if it never showed.
 */
public final class FlowListener {
    public static final long SHOW_DELAY_MILLIS = 500;

    public final LicenseUpgradePresenter presenter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean loadingShown;

    public FlowListener(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    public void start() {
        handler.postDelayed(() -> {
            FragmentContract view = presenter.getView();
            if (view != null) {
                loadingShown = true;
                view.showEmpty();
            }
        }, SHOW_DELAY_MILLIS);
    }

    /** Hides the progress if it showed, else keeps it from showing. */
    public void finish() {
        if (loadingShown) {
            loadingShown = false;
            FragmentContract view = presenter.getView();
            if (view != null) {
                view.onLoadFinished();
            }
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
