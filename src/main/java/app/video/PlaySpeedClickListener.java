/*
 * Click handler that builds a speed popup over every PlaySpeed value, stores it on the owner and
 * slides it in. It does nothing while the owner has no controller.
 */
package app.video;

import app.player.ui.BackgroundPlaybackUi;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import social.media.downloader.video.picture.saver.R;

import app.player.ui.PlaySpeedPopupView;

import app.model.PlaySpeed;

import app.settings.AppPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * Opens the speed popup for a BackgroundPlaybackUi, with the stored speed preselected.
 */
public final class PlaySpeedClickListener implements View.OnClickListener {
    public final BackgroundPlaybackUi owner;

    public PlaySpeedClickListener(BackgroundPlaybackUi owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BackgroundPlaybackUi owner = this.owner;
        if (owner.getController() == null) {
            return;
        }

        Context context = owner.rootView.getContext();

        // The preselected speed comes from stored preferences, not from the live player. Its
        // ordinal serves as the row index because speeds lists PlaySpeed.values() in declaration
        // order.
        PlaySpeed currentSpeed = AppPreferences.getPlaySpeed(context);

        List<PlaySpeed> speeds = Arrays.asList(PlaySpeed.values());

        PlaySpeedPopupView popup = new PlaySpeedPopupView(context);
        owner.playSpeedPopup = popup;

        popup.show(
                currentSpeed.ordinal(),
                speeds
        );

        // Clearing first stops any animation still running on the content view. If no animation
        // loads, the popup simply shows without one.
        Animation animation = AnimationUtils.loadAnimation(popup.context, R.anim.slide_up);
        popup.contentView.clearAnimation();
        if (animation != null) {
            popup.contentView.startAnimation(animation);
        }

        // Speed choices and dismissal go to a SpeedSelectListener bound to the same owner.
        owner.playSpeedPopup.setPlaySpeedCallback(
                new SpeedSelectListener(owner)
        );
    }
}
