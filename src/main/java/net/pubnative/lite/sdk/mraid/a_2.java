package net.pubnative.lite.sdk.mraid;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/** Kind 1 saves the subtitle's margin and starts its drag. (Kind 2, the landing's app-open show, is
 * AppOpenController.ShowTask.) */
public final class a_2 implements Runnable {

    private final Object payload;
    private final int actionType;

    public a_2(Object obj, int actionType) {
        this.actionType = actionType;
        payload = obj;
    }

    @Override
    public final void run() {
        // actionType selects which payload type is handled
        switch (actionType) {
            case 1:
                SubtitleTextView subtitleTextView = (SubtitleTextView) payload;
                // Save a margin only if none is saved yet (negative) and the current one is
                // non-negative, so the first valid margin is kept.
                if (subtitleTextView.savedTopMargin < 0) {
                    int i = subtitleTextView.currentTopMargin;
                    if (i >= 0) {
                        subtitleTextView.savedTopMargin = i;
                    }
                }
                subtitleTextView.beginDragging();
                return;
        }
    }
}
