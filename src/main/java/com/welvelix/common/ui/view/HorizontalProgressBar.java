package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A thin determinate progress bar, such as the page loading bar of the in-app browser. */
public class HorizontalProgressBar extends ProgressBar {
    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}
