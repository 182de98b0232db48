/*
 * Consumer that applies window insets to each video bottom bar as left, right and bottom padding.
 */
package app.video;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import androidx.core.graphics.Insets;

import java.util.function.Consumer;

public final class BottomBarPaddingConsumer implements Consumer {
    public final Insets padding;

    @Override
    public final void accept(Object obj) {
        VideoBottomBarView videoBottomBarView = (VideoBottomBarView) obj;
        // The top padding stays 0, so the top inset is never applied to the bar.
        videoBottomBarView.setPadding(padding.left, 0, padding.right, padding.bottom);
    }

    public /* synthetic */ BottomBarPaddingConsumer(Insets insets) {
        this.padding = insets;
    }
}
