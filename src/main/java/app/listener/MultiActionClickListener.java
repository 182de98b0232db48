/*
 * Handles three kinds of click, chosen by type. Type 0 puts a license upgrade screen's presenter
 * into its loading state. Type 1 dismisses an update dialog fragment. Any other value forwards the
 * click to a title bar's second action. Each branch casts target to its own type.
 */
package app.listener;

import android.view.View;

import com.welvelix.common.appupdate.FlexibleUpdateByGpDialogActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.presenter.contract.ContentView;
import app.ui.widget.TitleBarHelper;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ContentView) ((AppLicenseUpgradeActivity) this.target).presenterDelegate.getPresenter()).setLoading(true);
                break;
            case 1:
                ((FlexibleUpdateByGpDialogActivity.UpdateDialogFragment) this.target).dismiss();
                break;
            default:
                TitleBarHelper.TitleBarListener titleBarListener = ((TitleBarHelper) this.target).listener;
                // A title bar without a listener ignores the click.
                if (titleBarListener != null) {
                    titleBarListener.onSecondAction();
                }
                break;
        }
    }
}
