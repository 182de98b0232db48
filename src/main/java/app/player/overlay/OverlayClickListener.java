package app.player.overlay;

import android.view.View;

import app.ui.dialog.ExitAppDialog;

/**
 * Click listener that dispatches on kind. 2: the exit sheet's exit button leaves the app, clearing
 * the browser history and tabs as their boxes ask.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OverlayClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ExitAppDialog dialog = (ExitAppDialog) target;
        dialog.confirmExit(dialog.clearHistoryCheckBox.isChecked(), dialog.clearAllTabsCheckBox.isChecked());
        dialog.dismissAllowingStateLoss();
    }
}
