/*
 * Draws a fixed row of four round dots sized from an 8 dp unit and fills the dot at the current
 * index with the primary colour. Setting the index only redraws.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import social.media.downloader.video.picture.saver.R;

/** Page indicator of the guide: a row of four dots, the current page's dot in the primary colour. */
public class NavigationDotView extends View {
    private static final int DOT_COUNT = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;

    public NavigationDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentIndex(int index) {
        // An index outside 0 to 3 highlights no dot.
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        // The desired width is seven dot diameters: four dots with a one-dot gap between each. At
        // density 2, a 16 px dot gives 112 px by 16 px.
        setMeasuredDimension(resolveSize(dot * (2 * DOT_COUNT - 1), widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(getContext().getColor(i == currentIndex ? R.color.primary_color : R.color.background_for_table));
            // Centres step by two diameters, so with radius 8 they fall at 8, 40, 72 and 104 px.
            canvas.drawCircle(radius + i * 4 * radius, radius, radius, paint);
        }
    }
}
