/*
 * Grows a toggle button's hit rectangle by extraPadding on every side and installs it on
 * anchorView as a TouchDelegate, so touches near the button reach it.
 */
package ui.widget;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

public final class TouchAreaExpander implements Runnable {

    public final View anchorView;
    public final int extraPadding;
    public final ThinkToggleButton toggleButton;

    public TouchAreaExpander(ThinkToggleButton toggleButton,
            int extraPadding, View anchorView) {
        this.toggleButton = toggleButton;
        this.extraPadding = extraPadding;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        Rect bounds = new Rect();
        View parentView = this.toggleButton;
        parentView.getHitRect(bounds);

        final int padding = this.extraPadding;
        // A hit rect of (10, 20, 110, 60) with padding 8 becomes (2, 12, 118, 68); getHitRect
        // gives parent coordinates, which the delegate compares against touches on anchorView.
        bounds.left -= padding;
        bounds.top -= padding;
        bounds.right += padding;
        bounds.bottom += padding;

        TouchDelegate touchDelegate = new TouchDelegate(bounds, parentView);
        anchorView.setTouchDelegate(touchDelegate);
    }
}
