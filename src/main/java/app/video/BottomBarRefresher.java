/*
 * Consumer that makes a bottom bar view, passed as Object, refresh its play state.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarRefresher implements Consumer {
    @Override
    public final void accept(Object o) {
        ((VideoBottomBarView) o).refreshPlayState();
    }
}
