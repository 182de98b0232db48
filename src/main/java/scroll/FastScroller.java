/*
 * One object is at once an item decoration that draws the handle and a touch listener that drags
 * it. The flags scrolling and dragging are shared by the scroll listener, onDrawOver and the touch
 * methods, and isShown gates both drawing and grabbing. Nothing works until attach has registered
 * all three hooks with the list.
 */
package scroll;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drag handle along a list's end edge: drawn at the height matching the scroll position, and
 * dragging it scrolls the list to the matching item. It shows while the list scrolls, or always
 * when alwaysShow is set, and only while the callback says the list is long enough.
 */
public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /**
     * Lets the owner turn the handle off; a null callback counts as enabled.
     */
    public interface Callback {
        boolean isEnabled();
    }

    public final RecyclerView recyclerView;
    public Drawable handleDrawable;
    public boolean alwaysShow;
    /** Widens the handle's touch area: a negative left edge reaches further into the list. */
    public Rect touchBounds;
    public Callback callback;
    /**
     * scrolling is set by the scroll listener from attach; dragging is set on ACTION_DOWN inside
     * the handle and cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean scrolling;
    public boolean dragging;

    public FastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void attach() {
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Invalidating reruns onDrawOver, so the handle appears or hides as scrolling
                // starts or stops.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                rv.invalidate();
            }
        });
    }

    /**
     * The content must be taller than the view, e.g. a range of 1500 shows the handle in a 1000 px
     * list, while 800 does not.
     */
    public final boolean isShown() {
        return handleDrawable != null && (callback == null || callback.isEnabled())
                && (alwaysShow || scrolling || dragging)
                && recyclerView.computeVerticalScrollRange() > recyclerView.getHeight();
    }

    public final Rect handleBounds() {
        // Example: range 3000 and extent 1000 leave 2000 px to scroll; a 100 px handle in a 1000
        // px list has a 900 px track, so an offset of 1000 gives top = 900*1000/2000 = 450.
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        int height = handleDrawable.getIntrinsicHeight();
        int width = handleDrawable.getIntrinsicWidth();
        int track = recyclerView.getHeight() - height;
        // The long cast keeps track*offset from overflowing int, and range <= 0 avoids dividing by
        // zero.
        int top = range <= 0 ? 0 : (int) ((long) track * recyclerView.computeVerticalScrollOffset() / range);
        int right = recyclerView.getWidth();
        return new Rect(right - width, top, right, top + height);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isShown()) {
            handleDrawable.setBounds(handleBounds());
            handleDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only ACTION_DOWN decides whether the handle is grabbed; later events of the gesture keep
        // that value.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && isShown()) {
            Rect hit = handleBounds();
            if (touchBounds != null) {
                // Example: a handle whose left edge is at 1000 with touchBounds left -40 and right
                // 0 accepts touches from x = 960.
                hit.left += touchBounds.left + touchBounds.right;
            }
            dragging = hit.contains((int) e.getX(), (int) e.getY());
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of letting the list
        // scroll itself.
        return dragging;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        int action = e.getActionMasked();
        // Clearing dragging and redrawing lets the handle hide once neither alwaysShow nor
        // scrolling keeps it up.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            rv.invalidate();
            return;
        }
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // An empty adapter would make the target position -1.
        if (!dragging || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Example: y = 500 in a 1000 px list of 101 items gives fraction 0.5 and position
        // round(0.5*100) = 50; touches above or below the list clamp to the first or last item.
        float fraction = Math.max(0f, Math.min(1f, e.getY() / rv.getHeight()));
        rv.scrollToPosition(Math.round(fraction * (adapter.getItemCount() - 1)));
        rv.invalidate();
    }

    /**
     * The scroller ignores a child's request to stop interception.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
