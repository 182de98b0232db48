package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * The row of subtitle colour swatches. A drag that runs into either end is reported once per
 * push, so the sheet can pulse the row instead of leaving the swipe without a response.
 */
public final class SubtitleColorScrollView extends HorizontalScrollView {

    public interface OnScrollBoundaryListener {
        /** The row could not scroll further; atStart tells which end. */
        void onScrollBoundary(boolean atStart);
    }

    @Nullable
    public OnScrollBoundaryListener boundaryListener;
    public boolean atBoundary;

    public SubtitleColorScrollView(Context context) {
        super(context);
    }

    public SubtitleColorScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollBoundaryListener(@Nullable OnScrollBoundaryListener listener) {
        this.boundaryListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedX && !atBoundary && boundaryListener != null) {
            boundaryListener.onScrollBoundary(scrollX <= 0);
        }
        atBoundary = clampedX;
    }
}
