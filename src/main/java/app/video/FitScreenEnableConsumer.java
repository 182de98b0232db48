/*
 * Re-enables the fit-screen action of a VideoBottomBarView at full opacity, undoing
 * FitScreenDisableConsumer.
 */
package app.video;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.model.ToolbarAction;

import java.util.function.Consumer;

public final class FitScreenEnableConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        View actionView = videoBottomBarView.getActionView(ToolbarAction.FIT_SCREEN);
        // Nothing happens when the bar returns no fit-screen view.
        if (actionView != null) {
            actionView.setEnabled(true);
            actionView.setAlpha(1.0f);
        }
    }
}
