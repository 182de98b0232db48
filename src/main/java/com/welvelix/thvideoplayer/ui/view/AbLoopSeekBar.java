/*
 * Shades the A-B loop range as a half-transparent band on the bookmark seek bar. The band is drawn
 * before the bookmark bar draws its own track and marks on top of it.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/** A bookmark seek bar that also shades the A-B loop range on the track. */
public class AbLoopSeekBar extends BookmarkSeekBar {
    public final Paint loopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 marks an unset point. Nothing is shaded until both points are set and the end lies after
     * the start.
     */
    public long loopStart = -1L;
    public long loopEnd = -1L;

    public AbLoopSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loopPaint.setColor(0x8003A9F4);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (loopStart >= 0 && loopEnd > loopStart) {
            float start = xForTime(loopStart);
            float end = xForTime(loopEnd);
            if (start >= 0 && end >= 0) {
                float mid = getHeight() / 2f;
                // The band is flagRadius tall and centred on the bar's vertical middle.
                canvas.drawRect(start, mid - flagRadius / 2, end, mid + flagRadius / 2, loopPaint);
            }
        }
        super.onDraw(canvas);
    }
}
