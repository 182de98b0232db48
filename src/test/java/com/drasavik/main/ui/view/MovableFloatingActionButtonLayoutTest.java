/*
 * Drives the movable button layout with raw touch events sent to its main button. A down then an
 * up at the same point counts as a click. A down, a move of 290 by 390 pixels and an up instead
 * shifts the layout through its translation and fires no click. The layout sits at 200 by 200
 * inside a 1000 by 1000 parent so the drag has room.
 */
package com.drasavik.main.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovableFloatingActionButtonLayoutTest {

    /**
     * Builds one event whose down time and event time are both the current uptime, sends it to the
     * main button, and recycles it so the pooled event is returned.
     */
    private static void touch(MovableFloatingActionButtonLayout layout, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        layout.mainFab.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aTapClicksAndADragMovesWithoutClicking() {
        // An AppCompat theme is needed to inflate AppCompat-styled views outside an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout parent = new FrameLayout(context);
        MovableFloatingActionButtonLayout layout = new MovableFloatingActionButtonLayout(context, null);
        parent.addView(layout, new FrameLayout.LayoutParams(200, 200));
        // Lays the parent out at 1000 by 1000 so the 200 by 200 layout has bounds to move within.
        parent.layout(0, 0, 1000, 1000);
        int[] clicks = {0};
        layout.setOnFabClickListener(() -> clicks[0]++);

        // Down and up at the same point make a tap, which is counted as one click.
        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, clicks[0]);

        // The move to (300, 400) is 290 by 390 pixels from the down point; the click count stays
        // at 1 and both translations leave 0.
        touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(layout, MotionEvent.ACTION_MOVE, 300, 400);
        touch(layout, MotionEvent.ACTION_UP, 300, 400);
        assertEquals(1, clicks[0]);
        assertNotEquals(0f, layout.getTranslationX());
        assertNotEquals(0f, layout.getTranslationY());
    }
}
