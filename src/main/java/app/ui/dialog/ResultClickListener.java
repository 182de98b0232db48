/*
 * Click listener that chooses its action from the type given at construction. Type 0 calls
 * clickAppTips(5) on a DownloadFromAppFragment parent, then dismisses the dialog with state loss
 * allowed even when the parent is of another kind. Type 1 calls onExpandToggle on the
 * SelectableItemLayout's callback if there is one. Any other type does nothing.
 */
package app.ui.dialog;

import android.view.View;

import app.browser.DownloadFromAppFragment;
import app.callback.ExpandListener;
import app.ui.widget.SelectableItemLayout;

/**
 * Type 0 expects an AppNavigationDialog: the TikTok tips; 1 the video select bar's feedback button.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ResultClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.type;
        Object obj = this.target;
        switch (actionType) {
            case 0:
                AppNavigationDialog appNavigationDialog = (AppNavigationDialog) obj;
                if (appNavigationDialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) appNavigationDialog.getParentFragment()).clickAppTips(5);
                }
                appNavigationDialog.dismissAllowingStateLoss();
                return;
            case 1:
                ExpandListener expandListener = ((SelectableItemLayout) obj).clickCallback;
                if (expandListener != null) {
                    // Unlike type 1 in ActionClickListener, neither the flag nor the icon changes
                    // here; only the callback is told.
                    expandListener.onExpandToggle();
                }
                return;
        }
    }
}
