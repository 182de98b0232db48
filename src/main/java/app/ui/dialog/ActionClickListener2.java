/*
 * Routes a click to one of two targets chosen by the int type. Type 0 treats the target as an
 * AppNavigationDialog, which reports tip 8 to a DownloadFromAppFragment parent and closes. Any
 * other type treats the target as a VideoActionBarView and asks its player callback to open the
 * equalizer.
 */
package app.ui.dialog;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import app.browser.DownloadFromAppFragment;
import app.player.model.PlayerControlsListener;
import app.video.PlayerActions;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AppNavigationDialog dialog = (AppNavigationDialog) target;
                // Only a DownloadFromAppFragment parent is told about the tip; with any other
                // parent the dialog simply closes.
                if (dialog.getParentFragment() instanceof DownloadFromAppFragment) {
                    ((DownloadFromAppFragment) dialog.getParentFragment()).clickAppTips(8);
                }
                // Allowing state loss keeps the dismiss from throwing if the click arrives after
                // the host has saved its state.
                dialog.dismissAllowingStateLoss();
                return;
            }
            default: {
                // The callback may be unset, in which case nothing happens; when set, it must also
                // be a PlayerActions or the cast fails.
                PlayerControlsListener listener = ((VideoActionBarView) target).callback;
                if (listener != null) {
                    ((PlayerActions) listener).showEqualizer();
                }
                return;
            }
        }
    }
}
