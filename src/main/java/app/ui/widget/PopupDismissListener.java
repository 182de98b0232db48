/*
 * Dismiss listener for the security question popup. It reads the default selection value and
 * changes no state.
 */
package app.ui.widget;

import android.widget.PopupWindow;

import com.drasavik.main.ui.view.SecurityQuestionView;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public final void onDismiss() {
        int value = SecurityQuestionView.defaultSelection;
    }
}
