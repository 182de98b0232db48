/*
 * Click listener whose action is chosen by the type given at construction. Type 0 treats the
 * target as an AppNavigationDialog: if its parent fragment is a DownloadFromAppFragment it calls
 * clickAppTips(7), and then it dismisses the dialog with state loss allowed, whether or not the
 * parent matched. Any other type casts the target to VideoActionBarView and passes it to
 * VideoActionBarView.onActionClick.
 */
package app.ui.dialog;

import android.view.View;

import app.browser.DownloadFromAppFragment;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class DeleteResultClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DeleteResultClickListener(Object target, int type) {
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
                    ((DownloadFromAppFragment) appNavigationDialog.getParentFragment()).clickAppTips(7);
                }
                appNavigationDialog.dismissAllowingStateLoss();
                return;
            default:
                VideoActionBarView.onActionClick((VideoActionBarView) obj);
                return;
        }
    }
}
