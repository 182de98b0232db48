/*
 * Handles a tap on one speed button. It reports the button's index to the popup's callback and
 * then slides the popup away.
 */
package app.player.ui;

import android.view.View;

public final class PlaySpeedItemClickListener implements View.OnClickListener {
    public final PlaySpeedPopupView playSpeedPopup;
    public final int speedIndex;

    public PlaySpeedItemClickListener(PlaySpeedPopupView view, int i) {
        this.playSpeedPopup = view;
        this.speedIndex = i;
    }

    @Override
    public final void onClick(View view) {
        PlaySpeedPopupView view2 = this.playSpeedPopup;
        // The speed is reported before the dismiss starts, so onSpeedSelected always runs ahead of
        // onDismissed.
        view2.callback.onSpeedSelected(this.speedIndex);
        view2.dismissWithAnimation();
    }
}
