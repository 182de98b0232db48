/*
 * Stacks a determinate ring and a centred number. On each tick the caller sets the seconds and the
 * percent left separately.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A ring that empties as a countdown runs, with the seconds left in its middle.
 */
public class CountDownView extends FrameLayout {
    public final CircularProgressBar progressBar;
    public final TextView numberView;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new CircularProgressBar(context);
        progressBar.setIndeterminate(false);
        // A maximum of 100 lets setProgress take a percent as it is; ProgressBar clamps values
        // outside 0 to 100.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        numberView = new TextView(context);
        // It is added after the ring, so it is drawn on top of it.
        addView(numberView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCountDownNumber(int number) {
        numberView.setText(String.valueOf(number));
    }

    /** Percent of the countdown left, 0 to 100. */
    public void setProgress(int percent) {
        // For example, with 3 of 10 seconds left the caller passes 30 here and 3 to
        // setCountDownNumber.
        progressBar.setProgress(percent);
    }
}
