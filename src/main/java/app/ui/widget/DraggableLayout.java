/*
 * Base layout for a floating view that the user drags within its parent and that snaps to the left
 * or right edge on release. init inflates the subclass's layout and installs this layout as its
 * own touch listener. onTouch records the press, moves the view on each move event within the
 * parent's margins, and on release either treats a small movement as a click or animates the view
 * to an edge.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.util2.DensityUtil;
import app.util2.ScreenUtils;

public abstract class DraggableLayout extends RelativeLayout implements View.OnTouchListener {
    public float downX;
    public float downY;
    /**
     * Set from the screen width in init; a release past half of it snaps right.
     */
    public float maxX;
    public float offsetX;
    public float offsetY;

    public abstract int getLayoutId();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) view.getLayoutParams();
        boolean zIsDragLocked = isDragLocked();
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN; the offset keeps the grab point under the finger, and a locked
        // drag zeroes it and consumes the event.
        if (action == 0) {
            this.downX = motionEvent.getRawX();
            this.downY = motionEvent.getRawY();
            this.offsetX = view.getX() - this.downX;
            this.offsetY = view.getY() - this.downY;
            if (zIsDragLocked) {
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
                return true;
            }
        } else {
            // On ACTION_UP the snap runs whether or not dragging is locked.
            if (action == 1) {
                float rawX = motionEvent.getRawX();
                float rawY = motionEvent.getRawY();
                float deltaX = rawX - this.downX;
                float deltaY = rawY - this.downY;
                // A release close to the press point counts as a click
                if (Math.abs(deltaX) < 10.0f && Math.abs(deltaY) < 10.0f) {
                    onDragRelease(view, rawY);
                    return performClick();
                }
                // With maxX 1080, a release at rawX 600 animates to 1080 minus the view width, and
                // one at 400 animates back to x 0, both over 200 ms.
                float rightEdge = this.maxX;
                if (rawX > rightEdge / 2.0f) {
                    view.animate().x(rightEdge - view.getWidth()).setDuration(200L).start();
                    return true;
                }
                view.animate().x(0.0f).setDuration(200L).start();
                return true;
            }
            // Actions other than down, up and move go to this layout's own onTouchEvent.
            if (action != 2) {
                return super.onTouchEvent(motionEvent);
            }
            int width = view.getWidth();
            int height = view.getHeight();
            View parent = (View) view.getParent();
            int width2 = parent.getWidth();
            int height2 = parent.getHeight();
            // With a 1080-wide parent, a 200-wide view and 16 px margins, x stays within 16..864;
            // y is clamped the same way.
            float fMax = Math.max(marginLayoutParams.leftMargin, motionEvent.getRawX() + this.offsetX);
            float fMin = Math.min((width2 - width) - marginLayoutParams.rightMargin, fMax);
            float fMax2 = Math.max(marginLayoutParams.topMargin, motionEvent.getRawY() + this.offsetY);
            float fMin2 = Math.min((height2 - height) - marginLayoutParams.bottomMargin, fMax2);
            if (!zIsDragLocked) {
                view.animate().x(fMin).y(fMin2).setDuration(0L).start();
            }
        }
        return true;
    }

    public DraggableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public abstract boolean isDragLocked();

    public abstract void onDragRelease(View view, float rawY);

    public void init() {
        // Runs from the constructor, so getLayoutId is called before subclass fields are
        // initialised and must not rely on them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        this.maxX = DensityUtil.convert(ScreenUtils.getScreenWidth(getContext()), getContext());
        setOnTouchListener(this);
    }
}
