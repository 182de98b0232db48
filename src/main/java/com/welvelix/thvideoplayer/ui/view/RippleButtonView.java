/*
 * An icon button that starts a 300 ms animator from 0 to 1 on each enabled touch-down; the
 * animator's listeners receive this view. While animating is set, it draws a translucent white
 * circle at its centre, beneath the icon. setHighlighted tints the icon and sets the selected
 * state together, so both stay in step.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.player.ui.RippleAnimatorEndListener;
import app.player.ui.RippleAnimatorUpdateListener;

/**
 * A toolbar icon button that shows a ripple from its centre when tapped, and a lit state (a tinted
 * icon) while the feature it stands for is on.
 */
public class RippleButtonView extends AppCompatImageView {
    public static final int DURATION = 300;
    public static final int HIGHLIGHT_COLOR = 0xFFFF5722;

    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean animating;
    public float rippleRadius;
    public float rippleAlpha;
    public boolean highlighted;

    public RippleButtonView(Context context) {
        this(context, null);
    }

    public RippleButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(Color.WHITE);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (highlighted) {
            setColorFilter(HIGHLIGHT_COLOR);
        } else {
            clearColorFilter();
        }
        setSelected(highlighted);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled()) {
            startRipple();
        }
        // The base result is returned so clicks and pressed states still work; the ripple only
        // adds drawing.
        return super.onTouchEvent(event);
    }

    public void startRipple() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // Half the larger side is handed to the update listener, e.g. 22 px for a 44 × 44 view.
        animator.addUpdateListener(new RippleAnimatorUpdateListener(this, Math.max(getWidth(), getHeight()) / 2f));
        animator.addListener(new RippleAnimatorEndListener(this));
        animating = true;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animating && rippleRadius > 0) {
            // rippleAlpha scales a top alpha of 0x40, so a value of 1 gives 64 of 255, about a
            // quarter opacity.
            ripplePaint.setAlpha((int) (rippleAlpha * 0x40));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, rippleRadius, ripplePaint);
        }
        // Drawn after the circle, so the icon stays on top of the ripple.
        super.onDraw(canvas);
    }
}
