package app.videoview;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Pauses playback through stopPlaybackIfNeeded while a title bar popup menu is open and resumes it
 * when the menu closes.
 */
public final class CastTitleBarListener implements TitleBar.PopupMenuListener {
    public final ThVideoViewFragment fragment;

    public CastTitleBarListener(ThVideoViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.resumePlayback();
    }

    @Override
    public final void onShow() {
        fragment.stopPlaybackIfNeeded();
    }
}
