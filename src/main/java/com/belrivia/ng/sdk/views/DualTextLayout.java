/*
 * RelativeLayout exposing title and subtitle TextView fields; the constructor only hands its
 * arguments to RelativeLayout and sets neither field.
 */
package com.belrivia.ng.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class DualTextLayout extends RelativeLayout {

    public TextView titleView;
    public TextView subtitleView;

    public DualTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
