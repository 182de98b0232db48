/*
 * Binds the view captured at construction to whichever VideoBottomBarView is passed to accept; any
 * other argument type throws ClassCastException.
 */
package app.video;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import java.util.function.Consumer;

public final class BottomBarViewConsumer implements Consumer {
    public final View view;

    public BottomBarViewConsumer(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object obj) {
        View view = this.view;
        ((VideoBottomBarView) obj).bindView(view);
    }
}
