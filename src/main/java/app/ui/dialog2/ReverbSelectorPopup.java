/*
 * Dropdown popup that lists reverb presets, with each text view wired to its own click listener
 * that receives this popup and a small int. applyReverb pushes a chosen ReverbMode through the
 * equalizer of the EqualizerPanel held in reverbHost, records the mode on that panel and refreshes
 * the panel's views. The popup is dismissed afterwards. showAsDropDown places the popup under an
 * anchor so that their right edges line up.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vungle.ads.internal.ui.view.j_2;

import app.listener.ClickActionListener;
import app.listener.SettingsClickListener;

import app.cast2.CastSolutionClickListener;
import app.cast2.CastSolutionCopyListener;

import actions.ActionClickListener;
import actions.OptionClickListener;



import app.audio.ReverbMode;
import app.player.ui.EqualizerPanel;


import social.media.downloader.video.picture.saver.R;

public final class ReverbSelectorPopup extends PopupWindow {

    public final Context context;
    /**
     * Panel that receives the chosen mode. While this is null, applyReverb only dismisses the
     * popup.
     */
    public EqualizerPanel reverbHost;

    public ReverbSelectorPopup(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.th_video_player_popup_reverb_selector, null);
        this.setContentView(contentView);
        this.setWidth(-2);
        this.setHeight(-2);
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        TextView smallRoomView = contentView.findViewById(R.id.tv_small_room);
        final TextView mediumRoomView = contentView.findViewById(R.id.tv_medium_room);
        final TextView largeRoomView = contentView.findViewById(R.id.tv_large_room);
        final TextView mediumHallView = contentView.findViewById(R.id.tv_medium_hall);
        final TextView largeHallView = contentView.findViewById(R.id.tv_large_hall);
        final TextView plateView = contentView.findViewById(R.id.tv_plate);
        final TextView noneView = contentView.findViewById(R.id.tv_none);
        smallRoomView.setOnClickListener(new SettingsClickListener(this, 1));
        mediumRoomView.setOnClickListener(new CastSolutionClickListener(this, 1));
        largeRoomView.setOnClickListener(new CastSolutionCopyListener(this, 1));
        mediumHallView.setOnClickListener(new ActionClickListener(this, 1));
        largeHallView.setOnClickListener(new j_2(this, 2));
        plateView.setOnClickListener(new OptionClickListener(this, 2));
        noneView.setOnClickListener(new ClickActionListener(this, 2));
    }

    public final void applyReverb(ReverbMode mode) {
        // The mode is applied only when both the panel and its equalizer are present. Otherwise
        // the panel's reverbMode is left unchanged.
        if (this.reverbHost != null) {
            EqualizerPanel controlView = this.reverbHost;
            app.audio.EqualizerHelper audioPlayer = controlView.equalizer;
            if (audioPlayer != null) {
                audioPlayer.setReverb(mode);
                controlView.reverbMode = mode;
                controlView.refreshViews();
            }
        }

        // Dismissal happens in every case, whether or not the mode could be applied.
        this.dismiss();
    }

    @Override
    public final void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The content is measured first because it has not been laid out before the popup is
        // shown, so its measured width would otherwise still be zero.
        this.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        int measuredWidth = this.getContentView().getMeasuredWidth();
        // Align the popup's right edge with the anchor's right edge.
        this.showAsDropDown(anchor, anchor.getWidth() - measuredWidth, 0);
    }

}
