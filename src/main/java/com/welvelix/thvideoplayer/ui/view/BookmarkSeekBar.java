/*
 * Draws a small round flag above the seek track for each bookmark and turns a release close to a
 * flag into a flag click. xForTime maps a bookmark time to a pixel, and both onDraw and
 * onTouchEvent use it, so what is drawn and what is hit always agree. setBookmarks and
 * setTotalDuration store their input and invalidate, so the flags are redrawn.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.player.model.Bookmark;

import java.util.ArrayList;

/**
 * A seek bar (in seconds) that marks each bookmark with a flag above the track; a tap on a flag
 * goes to the flag listener instead of moving the thumb.
 */
public class BookmarkSeekBar extends AppCompatSeekBar {
    public interface OnBookmarkFlagClickListener {
        void onBookmarkFlagClick(Bookmark bookmark);
    }

    public final Paint flagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float flagRadius;
    /**
     * A raw list: onDraw and onTouchEvent cast every item to Bookmark, so any other element type
     * throws there.
     */
    public ArrayList bookmarks = new ArrayList();
    /**
     * Zero or less means unknown; xForTime then takes the length from the bar's max, read as
     * seconds.
     */
    public long totalDuration;
    @Nullable
    public OnBookmarkFlagClickListener flagClickListener;

    public BookmarkSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The flag radius is 4dp, e.g. 8 px at density 2. A hit counts within three radii (24 px)
        // of a flag's centre, and only in the top three radii of the view.
        flagRadius = 4 * context.getResources().getDisplayMetrics().density;
        flagPaint.setColor(0xFFFFC107);
    }

    public void setBookmarks(@Nullable ArrayList bookmarks) {
        this.bookmarks = bookmarks != null ? bookmarks : new ArrayList();
        invalidate();
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
        invalidate();
    }

    public void setOnBookmarkFlagClickListener(@Nullable OnBookmarkFlagClickListener listener) {
        flagClickListener = listener;
    }

    /** Where on the track a time falls, in pixels from the view's left. */
    public float xForTime(long timeMs) {
        // Example: totalDuration 0 and max 120 give 120000 ms. With a width of 220 and 10 px
        // padding on each side the track is 200, so 30000 ms lands at 10 + 200 × 0.25 = 60. Times
        // past the end are pinned to the track's right edge.
        long duration = totalDuration > 0 ? totalDuration : getMax() * 1000L;
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout, or with no length at all, the result is -1, and onDraw skips that flag.
        if (duration <= 0 || track <= 0) {
            return -1;
        }
        return getPaddingLeft() + track * Math.min(1f, timeMs / (float) duration);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Object item : bookmarks) {
            float x = xForTime(((Bookmark) item).markPosition);
            if (x >= 0) {
                canvas.drawCircle(x, flagRadius, flagRadius, flagPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && flagClickListener != null && event.getY() < flagRadius * 3) {
            for (Object item : bookmarks) {
                Bookmark bookmark = (Bookmark) item;
                if (Math.abs(xForTime(bookmark.markPosition) - event.getX()) <= flagRadius * 3) {
                    // The copy, set to ACTION_CANCEL, lets the base seek bar end the touch it
                    // began on ACTION_DOWN as a cancel instead of a release. It is recycled
                    // because obtain hands out a pooled event.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    flagClickListener.onBookmarkFlagClick(bookmark);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
