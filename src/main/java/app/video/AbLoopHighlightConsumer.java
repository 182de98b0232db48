/*
 * Applied to a VideoBottomBarView by its holder, it sets the AB_LOOP action view's selected state
 * from the flag fixed at construction.
 */
package app.video;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.model.ToolbarAction;

import java.util.function.Consumer;

/** Lights the bottom bar's A-B loop button while a loop is set. */
public final class AbLoopHighlightConsumer implements Consumer<VideoBottomBarView> {
    public final boolean highlight;

    public AbLoopHighlightConsumer(boolean highlight) {
        this.highlight = highlight;
    }

    @Override
    public void accept(VideoBottomBarView bottomBar) {
        View view = bottomBar.getActionView(ToolbarAction.AB_LOOP);
        // A bar with no AB_LOOP action returns null and is left unchanged.
        if (view != null) {
            view.setSelected(highlight);
        }
    }
}
