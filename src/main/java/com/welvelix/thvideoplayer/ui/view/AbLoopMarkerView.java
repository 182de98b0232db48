package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** Marks points A and B of the loop on a strip laid over the bottom bar's seek bar. */
public class AbLoopMarkerView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public long pointA = -1L;
    public long pointB = -1L;
    public long duration;

    public AbLoopMarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF03A9F4);
    }

    /** The strip shows only while a point is set. */
    public void layoutMarkers() {
        setVisibility(pointA >= 0 || pointB >= 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (duration <= 0) {
            return;
        }
        float half = getHeight() / 4f;
        for (long point : new long[]{pointA, pointB}) {
            if (point >= 0) {
                float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * Math.min(1f, point / (float) duration);
                canvas.drawRect(x - half / 2, 0, x + half / 2, getHeight(), paint);
            }
        }
    }
}
