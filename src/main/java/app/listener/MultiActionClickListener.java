package app.listener;

import android.view.View;

import app.ui.widget.TitleBarHelper;

/**
 * Any type (2 in use) runs the title bar's second action. (Type 0, the upgrade screen's restore
 * click, is AppLicenseUpgradeActivity.RestorePurchaseClickListener; type 1, the flexible update
 * dialog, has its own buttons.)
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TitleBarHelper.TitleBarListener titleBarListener = ((TitleBarHelper) this.target).listener;
        // With no title-bar listener set, the click is ignored.
        if (titleBarListener != null) {
            titleBarListener.onSecondAction();
        }
    }
}
