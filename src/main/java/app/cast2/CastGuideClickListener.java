/*
 * A click listener shared by two screens, where kind picks the action. Kind 0 finishes the cast
 * guide activity. Any other kind forwards the click to the playlist popup's callback through
 * onPlayModeClick.
 */
package app.cast2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import app.module.Logger;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;

public final class CastGuideClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    /**
     * The branch in onClick casts target to match this value, so a kind paired with the wrong
     * target type throws ClassCastException on click.
     */
    public final int kind;

    public CastGuideClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kindValue = kind;
        KeyEvent.Callback targetValue = target;
        switch (kindValue) {
            case 0:
                {
                    Activity activity = (CastGuideActivity) targetValue;
                    Logger log = CastGuideActivity.LOG;
                    activity.finish();
                    return;
                }
            default:
                {
                    PlaylistPopupView playlistPopupView = (PlaylistPopupView) targetValue;
                    PlaylistPopupView.PlaylistCallback callback = playlistPopupView.callback;
                    // A popup with no callback set takes the click and does nothing.
                    if (callback != null) {
                        callback.onPlayModeClick();
                    }
                    return;
                }
        }
    }
}
