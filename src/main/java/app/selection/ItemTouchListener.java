package app.selection;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection over a RecyclerView: after startSelect, moving the finger covers a range of
 * adapter positions from the start row, and each change of that range is reported to the
 * listener. The range takes the opposite of the start row's selected state, so dragging from a
 * selected row clears rows and dragging from an unselected one selects them.
 */
public class ItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface SelectListener {
        void onSelectChange(int start, int end, boolean selected);

        default void onSelectEnd() {
        }
    }

    public final SelectListener listener;
    public boolean active;
    public boolean selectMode;
    public int startPosition = RecyclerView.NO_POSITION;
    public int endPosition = RecyclerView.NO_POSITION;

    public ItemTouchListener(SelectListener listener) {
        this.listener = listener;
    }

    public final void startSelect(int position, boolean selected) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        active = true;
        selectMode = !selected;
        startPosition = position;
        endPosition = position;
        listener.onSelectChange(position, position, selectMode);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return false;
        }
        onTouchEvent(rv, e);
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!active) {
            return;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            active = false;
            startPosition = RecyclerView.NO_POSITION;
            endPosition = RecyclerView.NO_POSITION;
            listener.onSelectEnd();
            return;
        }
        if (action != MotionEvent.ACTION_MOVE) {
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == endPosition) {
            return;
        }
        int oldFrom = Math.min(startPosition, endPosition);
        int oldTo = Math.max(startPosition, endPosition);
        endPosition = position;
        int from = Math.min(startPosition, position);
        int to = Math.max(startPosition, position);
        // Rows newly covered take the drag's state; rows the range gave back get the other one.
        if (from < oldFrom) {
            listener.onSelectChange(from, oldFrom - 1, selectMode);
        }
        if (to > oldTo) {
            listener.onSelectChange(oldTo + 1, to, selectMode);
        }
        if (oldFrom < from) {
            listener.onSelectChange(oldFrom, from - 1, !selectMode);
        }
        if (oldTo > to) {
            listener.onSelectChange(to + 1, oldTo, !selectMode);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
