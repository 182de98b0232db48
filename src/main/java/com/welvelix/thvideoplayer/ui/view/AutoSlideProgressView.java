/*
 * Draws an image button with an optional white ring, 3 dp wide, whose arc grows clockwise from the
 * top in step with a progress value. Each setter stores its value and invalidates, so onDraw
 * repaints with the new state.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.util2.DensityUtil;

/** The slideshow button: its icon (play or pause) in a ring that fills up until the next picture. */
public class AutoSlideProgressView extends AppCompatImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * Off by default, so the ring is drawn only after setShowProgressRing(true).
     */
    private boolean showProgressRing;
    private int progress;

    public AutoSlideProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dpToPx(3f, context));
        ringPaint.setColor(Color.WHITE);
    }

    public void setCenterIcon(int resId) {
        setImageResource(resId);
    }

    public void setShowProgressRing(boolean show) {
        showProgressRing = show;
        invalidate();
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showProgressRing) {
            // A stroke is centred on its path, so insetting the oval by half the stroke width
            // keeps the whole ring inside the view.
            float inset = ringPaint.getStrokeWidth() / 2;
            ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // The sweep is 360 * progress / 100, starting from -90 degrees (the top). For example,
            // progress 25 gives a 90 degree arc that ends at three o'clock.
            canvas.drawArc(ringBounds, -90, 360F * progress / 100, false, ringPaint);
        }
    }
}
