/*
 * Greys out and disables the fit-screen action of a VideoBottomBarView.
 */
package app.video;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.model.ToolbarAction;

import java.util.function.Consumer;

public final class FitScreenDisableConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        View actionView = videoBottomBarView.getActionView(ToolbarAction.FIT_SCREEN);
        // getActionView can return null, and then nothing changes; an alpha of 0.5 marks the
        // action as disabled.
        if (actionView != null) {
            actionView.setEnabled(false);
            actionView.setAlpha(0.5f);
        }
    }
}
