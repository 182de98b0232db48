/*
 * An image view whose measured size follows a width-to-height ratio read from its XML attributes.
 * Both parts of the ratio default to 0 when no attributes are given. Each measure pass turns the
 * incoming specs into new ones through AspectRatioMeasurer before the normal measuring runs.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import attrs.AspectRatioAttrs;

import com.google.android.material.imageview.ShapeableImageView;

import webview.dialog.AspectRatioMeasurer;

public class AspectRatioShapeableImageView extends ShapeableImageView {
    public int aspectWidthRatio = 0;
    public int aspectHeightRatio = 0;

    public AspectRatioShapeableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no attribute set, both parts of the ratio stay 0, and the values handed to the
        // measurer are 0 as well.
        if (attrs == null)
            return;

        TypedArray array = context.obtainStyledAttributes(attrs, AspectRatioAttrs.STYLEABLE);
        // In the styled array, index 1 holds the width part and index 0 the height part; either
        // one falls back to 0 when it is absent.
        aspectWidthRatio = array.getInteger(1, 0);
        aspectHeightRatio = array.getInteger(0, 0);
        array.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurer returns a two-element array of specs that replace the incoming width and
        // height specs.
        int[] number = AspectRatioMeasurer.measure(widthMeasureSpec, heightMeasureSpec, aspectWidthRatio, aspectHeightRatio);
        super.onMeasure(number[0], number[1]);
    }
}
