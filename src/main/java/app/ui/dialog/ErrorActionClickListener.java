package app.ui.dialog;

import android.view.View;


import app.browser.DownloadFromAppFragment;

/**
 * type 0 expects an AppNavigationDialog target, any other value is the action bar's favorite button.
 */
public final class ErrorActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ErrorActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // Same flow as ActionClickListener2 type 0, but opens the app with 1 instead of 8.
            case 0: {
                AppNavigationDialog dialog = (AppNavigationDialog) target;
                if (dialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) dialog.getParentFragment()).clickAppTips(1);
                }
                dialog.dismissAllowingStateLoss();
                return;
            }
            // The favorite button: no toolbar list offers FAVORITE (the default one leaves it out
            // and saved ones drop it), so it never shows and there is nothing to do.
            default:
                return;
        }
    }
}
