/*
 * Builds a title and a hidden answer stacked vertically. Tapping the title flips the answer
 * between GONE and VISIBLE, and callers fill in the answer through getSubtitle.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DensityUtil;

/** One question of the cast help: its title, and its answer that a tap on the title shows or hides. */
public class CastHelpExpandView extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;

    public CastHelpExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtil.dpToPx(12f, context);
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding);
        // Reads android:text from the layout's attributes. With one attribute requested, its value
        // sits at index 0; a missing attribute gives null and a blank title. The array must be
        // recycled after use.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(values.getText(0));
        values.recycle();
        addView(titleView);
        subtitleView = new TextView(context);
        // No top padding, so the answer sits right under the title's bottom padding.
        subtitleView.setPadding(padding, 0, padding, padding);
        subtitleView.setVisibility(GONE);
        addView(subtitleView);
        titleView.setOnClickListener(view -> subtitleView.setVisibility(subtitleView.getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public TextView getSubtitle() {
        return subtitleView;
    }
}
