/*
 * One click listener for three kinds of view, chosen by mode. Mode 0 pauses the background player
 * from the floating audio panel, mode 1 forwards a ClickItem click to dh_2.e, and any other value
 * opens a reverb selector above an equalizer panel's anchor. The target must have the type that
 * its mode expects.
 */
package app.video;

import android.view.View;

import app.ads.ClickItem;
import app.player.PlayerCache;
import app.player.VideoPlayerController;
import app.player.ui.EqualizerPanel;
import app.ui.dialog2.ReverbSelectorPopup;
import com.inmobi.media.dh_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int mode;

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                BackgroundAudioFloatingManager backgroundAudioFloatingManager = (BackgroundAudioFloatingManager) target;
                VideoPlayerController videoPlayerController = PlayerCache.get().player;
                // The pause is skipped for a missing or destroyed player. The buttons refresh only
                // while a foreground activity is known.
                if (videoPlayerController != null && !videoPlayerController.destroyed) {
                    videoPlayerController.pausePlayback(true, false);
                    VideoPlayerController.postStateEvent();
                    if (backgroundAudioFloatingManager.foregroundActivity != null) {
                        backgroundAudioFloatingManager.updateButtons(PlayerCache.get().player);
                    }
                }
                return;
            }
            case 1:
                dh_2.e((ClickItem) target, view);
                return;
            default: {
                EqualizerPanel popupHost = (EqualizerPanel) (target);
                ReverbSelectorPopup reverbSelectorPopup = new ReverbSelectorPopup(popupHost.getContext());
                reverbSelectorPopup.reverbHost = popupHost;
                View contentView = reverbSelectorPopup.getContentView();
                // measure(0, 0) asks for an unspecified size, which gives the popup's natural
                // height before it is shown. Example: content of 300 px and an anchor of 48 px
                // give offsetY -348, so the popup's bottom lands on the anchor's top edge.
                contentView.measure(0, 0);
                int offsetY = -(contentView.getMeasuredHeight() + popupHost.anchorView.getHeight());
                reverbSelectorPopup.showAsDropDown(popupHost.anchorView, 0, offsetY);
                return;
            }
        }
    }

    public /* synthetic */ ClickDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
