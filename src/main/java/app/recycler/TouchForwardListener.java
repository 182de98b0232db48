/*
 * An item touch listener that passes every RecyclerView touch event to a gesture handler, both
 * while deciding interception and after it.
 */
package app.recycler;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gesture.GestureHandler;

public final class TouchForwardListener extends RecyclerView.SimpleOnItemTouchListener {

    public final GestureHandler touchHandler;

    public TouchForwardListener(GestureHandler touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public final void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        touchHandler.handleTouchEvent(e);
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning the handler's result lets it claim the gesture; once it returns true, later
        // events of that gesture go to onTouchEvent instead of the children.
        return touchHandler.handleTouchEvent(e);
    }

}
