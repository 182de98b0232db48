/*
 * A ProgressBar drawn from the CircularProgressBar style, with one call to recolour it.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ring-shaped progress bar: spinning while indeterminate, else filled up to its progress.
 */
public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // With no style attribute (0), the look comes from the given style resource, though
        // attributes from the layout still override it.
        super(context, attrs, 0, com.welvelix.common.ui.R.style.CircularProgressBar);
    }

    /**
     * Both tints are set so the colour holds whether the bar spins or fills.
     */
    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
