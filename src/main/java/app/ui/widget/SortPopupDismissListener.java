/*
 * Whenever the size filter popup closes, resets the arrows on the filter bar's spinner, reaching
 * the bar through the popup's listener. With no listener set, nothing happens.
 */
package app.ui.widget;

import android.widget.PopupWindow;

import com.drasavik.main.ui.view.BothSideSpinnerLayout;

public final class SortPopupDismissListener implements PopupWindow.OnDismissListener {
    public final SizeFilterPopupWindow owner;

    public SortPopupDismissListener(SizeFilterPopupWindow controllerHolder) {
        this.owner = controllerHolder;
    }

    @Override
    public final void onDismiss() {
        SizeFilterListener sizeFilterListener = owner.listener;
        if (sizeFilterListener != null) {
            FilterOptionsView filterOptionsView = (FilterOptionsView) sizeFilterListener.owner.a;
            BothSideSpinnerLayout spinner = filterOptionsView.spinner;
            spinner.resetArrows();
        }

    }
}
