package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.presenter.contract.ContentView;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;

/**
 * Results of screens started for a result. kind 1: back from Play's subscription page on an upgrade
 * screen, whose licence is then checked again quietly.
 */
public final class ResultCallbacks implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ResultCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 1) {
            ((ContentView) ((BaseLicenseUpgradeActivity) target).presenterDelegate.getPresenter()).setLoading(false);
        }
    }
}
