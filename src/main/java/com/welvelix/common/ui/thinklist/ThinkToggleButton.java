/*
 * An image button that shows an on or an off icon. setOn changes the state quietly, while turnOn
 * and turnOff can also tell the listener. Its clicks go to SettingClickHandler.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.browser.SettingClickHandler;

import social.media.downloader.video.picture.saver.R;

/**
 * An on/off button. A tap flips it unless the row's listener refuses (SettingClickHandler).
 */
public class ThinkToggleButton extends AppCompatImageView {

    public interface ToggleClickListener {
        void onToggled(boolean isOn);
    }

    public boolean isOn;
    public ToggleClickListener toggleClickListener;

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOn(false);
        setOnClickListener(new SettingClickHandler(this, 1));
    }

    /**
     * Changes only the state and the icon; no listener hears it.
     */
    public void setOn(boolean on) {
        isOn = on;
        setImageResource(on ? R.drawable.ic_vector_choose_h : R.drawable.ic_vector_choose);
    }

    /**
     * With notify false this acts like setOn(true); with notify true the listener, if set, also
     * hears the new state.
     */
    public void turnOn(boolean notify) {
        setOn(true);
        if (notify && toggleClickListener != null) {
            toggleClickListener.onToggled(true);
        }
    }

    public void turnOff(boolean notify) {
        setOn(false);
        if (notify && toggleClickListener != null) {
            toggleClickListener.onToggled(false);
        }
    }
}
