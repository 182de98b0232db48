package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The play progress bar of the web video cast screen, 0 to 100. */
public class CastSeekBar extends AppCompatSeekBar {
    /** Hears the bar's changes. */
    public interface SeekListener {
    }

    public SeekListener seekListener;

    public CastSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekBarChangeListener(SeekListener listener) {
        this.seekListener = listener;
    }
}
